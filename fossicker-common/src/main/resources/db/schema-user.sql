-- user area (004, 049–052): users, accounts and their flows, withdrawals, VIP, payment orders.
-- user_gold_flow is split into user_gold_flow_0..9 by user_id % 10 (ShardPlugin + UserIdStrategy).

CREATE TABLE IF NOT EXISTS user_info (
    id                           BIGINT NOT NULL AUTO_INCREMENT,
    nick_name                    VARCHAR(255) NULL,
    head_img                     VARCHAR(255) NULL,
    taobao                       VARCHAR(255) NULL,
    wechat                       VARCHAR(255) NULL,
    phoneno                      VARCHAR(32) NULL,
    status                       TINYINT NULL COMMENT '-1 注销 0 禁用 1 正常 2 待激活 3 静默',
    push_token                   VARCHAR(255) NULL,
    push_type                    VARCHAR(255) NULL,
    reg_channel                  VARCHAR(255) NULL,
    client_channel               VARCHAR(255) NULL,
    relation_id                  BIGINT NULL,
    create_time                  DATETIME NULL,
    modify_time                  DATETIME NULL,
    sex                          TINYINT NULL,
    `character`                    TINYINT NULL,
    real_name                    VARCHAR(255) NULL,
    invite_code                  VARCHAR(255) NULL,
    superior_user_id             BIGINT NULL,
    top_user_id                  BIGINT NULL,
    tbk_special_id               VARCHAR(255) NULL,
    tbk_relation_id              VARCHAR(255) NULL,
    login_token                  VARCHAR(255) NULL,
    province                     VARCHAR(255) NULL,
    city                         VARCHAR(255) NULL,
    country                      VARCHAR(255) NULL,
    language                     VARCHAR(255) NULL,
    claimed_packet               TINYINT(1) NULL DEFAULT 0,
    equipment                    BIGINT NULL,
    vip                          INT NOT NULL DEFAULT 0 COMMENT '会员状态 0 非会员 1 会员 2 已过期 3 永久',
    judge_marker                 BIGINT NULL COMMENT '用户标记位（UserJudgeMarkerEnum）',
    PRIMARY KEY (id),
    KEY idx_user_info_phone (phoneno),
    KEY idx_user_info_equipment (equipment),
    KEY idx_user_info_superior (superior_user_id),
    KEY idx_user_info_invite_code (invite_code)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '用户信息';

CREATE TABLE IF NOT EXISTS invalid_user_info (
    id                           BIGINT NOT NULL,
    nick_name                    VARCHAR(255) NULL,
    head_img                     VARCHAR(255) NULL,
    taobao                       VARCHAR(255) NULL,
    wechat                       VARCHAR(255) NULL,
    phoneno                      VARCHAR(32) NULL,
    status                       TINYINT NULL COMMENT '-1 注销 0 禁用 1 正常 2 待激活 3 静默',
    push_token                   VARCHAR(255) NULL,
    push_type                    VARCHAR(255) NULL,
    reg_channel                  VARCHAR(255) NULL,
    client_channel               VARCHAR(255) NULL,
    relation_id                  BIGINT NULL,
    create_time                  DATETIME NULL,
    modify_time                  DATETIME NULL,
    sex                          TINYINT NULL,
    `character`                    TINYINT NULL,
    real_name                    VARCHAR(255) NULL,
    invite_code                  VARCHAR(255) NULL,
    superior_user_id             BIGINT NULL,
    top_user_id                  BIGINT NULL,
    tbk_special_id               VARCHAR(255) NULL,
    tbk_relation_id              VARCHAR(255) NULL,
    login_token                  VARCHAR(255) NULL,
    province                     VARCHAR(255) NULL,
    city                         VARCHAR(255) NULL,
    country                      VARCHAR(255) NULL,
    language                     VARCHAR(255) NULL,
    claimed_packet               TINYINT(1) NULL,
    equipment                    BIGINT NULL,
    vip                          INT NOT NULL DEFAULT 0 COMMENT '会员状态 0 非会员 1 会员 2 已过期 3 永久',
    judge_marker                 BIGINT NULL COMMENT '用户标记位（UserJudgeMarkerEnum）',
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '清除的无效用户';

CREATE TABLE IF NOT EXISTS user_account (
    id                           BIGINT NOT NULL AUTO_INCREMENT,
    user_id                      BIGINT NULL,
    state                        TINYINT NULL,
    usable_gold                  BIGINT NOT NULL DEFAULT 0,
    temp_gold                    BIGINT NOT NULL DEFAULT 0,
    total_gold                   BIGINT NOT NULL DEFAULT 0,
    withdrawing_gold             BIGINT NOT NULL DEFAULT 0,
    consume_gold                 BIGINT NOT NULL DEFAULT 0,
    drawablel_cash               DECIMAL(16,4) NOT NULL DEFAULT 0,
    check_cash                   DECIMAL(16,4) NOT NULL DEFAULT 0,
    total_cash                   DECIMAL(16,4) NOT NULL DEFAULT 0,
    temp_cash                    DECIMAL(16,4) NOT NULL DEFAULT 0,
    withdrawing_cash             DECIMAL(16,4) NOT NULL DEFAULT 0,
    red_packet_cash              DECIMAL(16,4) NOT NULL DEFAULT 0,
    invite_cash                  DECIMAL(16,4) NOT NULL DEFAULT 0,
    shopping_cash                DECIMAL(16,4) NOT NULL DEFAULT 0,
    take_out_cash                DECIMAL(16,4) NOT NULL DEFAULT 0,
    other_cash                   DECIMAL(16,4) NOT NULL DEFAULT 0,
    withdrawal_cash              DECIMAL(16,4) NOT NULL DEFAULT 0,
    gold_withdraw_to_cash        DECIMAL(16,4) NOT NULL DEFAULT 0,
    drawablel_invite_cash        DECIMAL(16,4) NOT NULL DEFAULT 0,
    drawablel_take_out_cash      DECIMAL(16,4) NOT NULL DEFAULT 0,
    drawablel_shopping_cash      DECIMAL(16,4) NOT NULL DEFAULT 0,
    charge_cash                  DECIMAL(16,4) NOT NULL DEFAULT 0,
    valid_charge_cash            DECIMAL(16,4) NOT NULL DEFAULT 0,
    invalid_charge_cash          DECIMAL(16,4) NOT NULL DEFAULT 0,
    drawablel_charge_cash        DECIMAL(16,4) NOT NULL DEFAULT 0,
    withdraw_charge_cash         DECIMAL(16,4) NOT NULL DEFAULT 0,
    withdraw_invite_cash         DECIMAL(16,4) NOT NULL DEFAULT 0,
    withdraw_takeout_cash        DECIMAL(16,4) NOT NULL DEFAULT 0,
    withdraw_shopping_cash       DECIMAL(16,4) NOT NULL DEFAULT 0,
    modify_time                  DATETIME NULL,
    create_time                  DATETIME NULL,
    version                      BIGINT NOT NULL DEFAULT 0,
    PRIMARY KEY (id),
    UNIQUE KEY uk_user_account_user (user_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '用户账户（乐观锁 version）';

CREATE TABLE IF NOT EXISTS user_account_record (
    id                           BIGINT NOT NULL AUTO_INCREMENT,
    user_id                      BIGINT NULL,
    amount                       DECIMAL(16,4) NULL,
    type                         VARCHAR(255) NULL,
    source                       VARCHAR(255) NULL,
    create_time                  DATETIME NULL,
    PRIMARY KEY (id),
    KEY idx_user_account_record_user (user_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '账户变动记录';

CREATE TABLE IF NOT EXISTS user_auth (
    id                           BIGINT NOT NULL AUTO_INCREMENT,
    user_id                      BIGINT NULL,
    auth_type                    VARCHAR(255) NULL,
    token                        VARCHAR(255) NULL,
    create_time                  DATETIME NULL,
    PRIMARY KEY (id),
    KEY idx_user_auth_token (auth_type, token),
    KEY idx_user_auth_user (user_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '用户第三方授权';

CREATE TABLE IF NOT EXISTS user_cash_flow (
    id                           BIGINT NOT NULL AUTO_INCREMENT,
    user_id                      BIGINT NULL,
    amount                       DECIMAL(16,4) NULL,
    type                         VARCHAR(255) NULL,
    relation_id                  BIGINT NULL,
    remark                       VARCHAR(255) NULL,
    convert_type                 VARCHAR(255) NULL,
    parent_type                  INT NULL,
    create_time                  DATETIME NULL,
    PRIMARY KEY (id),
    KEY idx_user_cash_flow_user (user_id, create_time)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '用户现金流水';

CREATE TABLE IF NOT EXISTS user_gold_flow_0 (
    id                           BIGINT NOT NULL AUTO_INCREMENT,
    user_id                      BIGINT NULL,
    amount                       BIGINT NULL,
    type                         VARCHAR(255) NULL,
    relation_id                  BIGINT NULL,
    remark                       VARCHAR(255) NULL,
    create_time                  DATETIME NULL,
    PRIMARY KEY (id),
    KEY idx_user_gold_flow_0_user (user_id, create_time)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '用户金币流水（user_id % 10 = 0）';

CREATE TABLE IF NOT EXISTS user_gold_flow_1 (
    id                           BIGINT NOT NULL AUTO_INCREMENT,
    user_id                      BIGINT NULL,
    amount                       BIGINT NULL,
    type                         VARCHAR(255) NULL,
    relation_id                  BIGINT NULL,
    remark                       VARCHAR(255) NULL,
    create_time                  DATETIME NULL,
    PRIMARY KEY (id),
    KEY idx_user_gold_flow_1_user (user_id, create_time)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '用户金币流水（user_id % 10 = 1）';

CREATE TABLE IF NOT EXISTS user_gold_flow_2 (
    id                           BIGINT NOT NULL AUTO_INCREMENT,
    user_id                      BIGINT NULL,
    amount                       BIGINT NULL,
    type                         VARCHAR(255) NULL,
    relation_id                  BIGINT NULL,
    remark                       VARCHAR(255) NULL,
    create_time                  DATETIME NULL,
    PRIMARY KEY (id),
    KEY idx_user_gold_flow_2_user (user_id, create_time)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '用户金币流水（user_id % 10 = 2）';

CREATE TABLE IF NOT EXISTS user_gold_flow_3 (
    id                           BIGINT NOT NULL AUTO_INCREMENT,
    user_id                      BIGINT NULL,
    amount                       BIGINT NULL,
    type                         VARCHAR(255) NULL,
    relation_id                  BIGINT NULL,
    remark                       VARCHAR(255) NULL,
    create_time                  DATETIME NULL,
    PRIMARY KEY (id),
    KEY idx_user_gold_flow_3_user (user_id, create_time)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '用户金币流水（user_id % 10 = 3）';

CREATE TABLE IF NOT EXISTS user_gold_flow_4 (
    id                           BIGINT NOT NULL AUTO_INCREMENT,
    user_id                      BIGINT NULL,
    amount                       BIGINT NULL,
    type                         VARCHAR(255) NULL,
    relation_id                  BIGINT NULL,
    remark                       VARCHAR(255) NULL,
    create_time                  DATETIME NULL,
    PRIMARY KEY (id),
    KEY idx_user_gold_flow_4_user (user_id, create_time)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '用户金币流水（user_id % 10 = 4）';

CREATE TABLE IF NOT EXISTS user_gold_flow_5 (
    id                           BIGINT NOT NULL AUTO_INCREMENT,
    user_id                      BIGINT NULL,
    amount                       BIGINT NULL,
    type                         VARCHAR(255) NULL,
    relation_id                  BIGINT NULL,
    remark                       VARCHAR(255) NULL,
    create_time                  DATETIME NULL,
    PRIMARY KEY (id),
    KEY idx_user_gold_flow_5_user (user_id, create_time)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '用户金币流水（user_id % 10 = 5）';

CREATE TABLE IF NOT EXISTS user_gold_flow_6 (
    id                           BIGINT NOT NULL AUTO_INCREMENT,
    user_id                      BIGINT NULL,
    amount                       BIGINT NULL,
    type                         VARCHAR(255) NULL,
    relation_id                  BIGINT NULL,
    remark                       VARCHAR(255) NULL,
    create_time                  DATETIME NULL,
    PRIMARY KEY (id),
    KEY idx_user_gold_flow_6_user (user_id, create_time)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '用户金币流水（user_id % 10 = 6）';

CREATE TABLE IF NOT EXISTS user_gold_flow_7 (
    id                           BIGINT NOT NULL AUTO_INCREMENT,
    user_id                      BIGINT NULL,
    amount                       BIGINT NULL,
    type                         VARCHAR(255) NULL,
    relation_id                  BIGINT NULL,
    remark                       VARCHAR(255) NULL,
    create_time                  DATETIME NULL,
    PRIMARY KEY (id),
    KEY idx_user_gold_flow_7_user (user_id, create_time)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '用户金币流水（user_id % 10 = 7）';

CREATE TABLE IF NOT EXISTS user_gold_flow_8 (
    id                           BIGINT NOT NULL AUTO_INCREMENT,
    user_id                      BIGINT NULL,
    amount                       BIGINT NULL,
    type                         VARCHAR(255) NULL,
    relation_id                  BIGINT NULL,
    remark                       VARCHAR(255) NULL,
    create_time                  DATETIME NULL,
    PRIMARY KEY (id),
    KEY idx_user_gold_flow_8_user (user_id, create_time)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '用户金币流水（user_id % 10 = 8）';

CREATE TABLE IF NOT EXISTS user_gold_flow_9 (
    id                           BIGINT NOT NULL AUTO_INCREMENT,
    user_id                      BIGINT NULL,
    amount                       BIGINT NULL,
    type                         VARCHAR(255) NULL,
    relation_id                  BIGINT NULL,
    remark                       VARCHAR(255) NULL,
    create_time                  DATETIME NULL,
    PRIMARY KEY (id),
    KEY idx_user_gold_flow_9_user (user_id, create_time)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '用户金币流水（user_id % 10 = 9）';

CREATE TABLE IF NOT EXISTS thridpart_withdraw_flow (
    id                           BIGINT NOT NULL AUTO_INCREMENT,
    user_id                      BIGINT NULL,
    amount                       DECIMAL(16,4) NULL,
    fee                          DECIMAL(16,4) NULL,
    gold_num                     INT NULL,
    order_no                     VARCHAR(255) NULL,
    pay_account                  VARCHAR(255) NULL,
    pay_channel                  VARCHAR(255) NULL,
    payment_no                   VARCHAR(255) NULL,
    real_name                    VARCHAR(255) NULL,
    payment_time                 VARCHAR(32) NULL,
    result                       TEXT NULL,
    state                        TINYINT NULL COMMENT '1 审核中 2 已打款 3 打款失败 4 拒绝',
    client_ip                    VARCHAR(255) NULL,
    equipment                    VARCHAR(255) NULL,
    withdraw_type                VARCHAR(255) NULL,
    withdraw_source              VARCHAR(255) NULL,
    create_time                  DATETIME NULL,
    modify_time                  DATETIME NULL,
    PRIMARY KEY (id),
    KEY idx_thridpart_withdraw_flow_user (user_id),
    KEY idx_thridpart_withdraw_flow_order (order_no)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '第三方提现记录';

CREATE TABLE IF NOT EXISTS user_login_history (
    id                           BIGINT NOT NULL AUTO_INCREMENT,
    user_id                      BIGINT NULL,
    equipment                    VARCHAR(255) NULL,
    last_login_time              DATETIME NULL,
    login_type                   VARCHAR(255) NULL,
    last_login_ip                VARCHAR(255) NULL,
    PRIMARY KEY (id),
    KEY idx_user_login_history_user (user_id),
    KEY idx_user_login_history_equipment (equipment)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '用户登录历史';

CREATE TABLE IF NOT EXISTS user_payorder_info (
    id                           BIGINT NOT NULL AUTO_INCREMENT,
    user_id                      BIGINT NULL,
    order_no                     VARCHAR(255) NULL,
    goods_type                   INT NULL,
    money                        DECIMAL(16,4) NULL,
    status                       TINYINT NULL,
    basic_info                   TEXT NULL,
    pay_type                     VARCHAR(255) NULL,
    action_type                  TINYINT NULL,
    trade_no                     VARCHAR(255) NULL,
    mch_id                       VARCHAR(255) NULL,
    pay_time                     DATETIME NULL,
    create_time                  DATETIME NULL,
    modify_time                  DATETIME NULL,
    PRIMARY KEY (id),
    UNIQUE KEY uk_user_payorder_info_order (order_no),
    KEY idx_user_payorder_info_user (user_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '用户支付订单';

CREATE TABLE IF NOT EXISTS user_pre_reg (
    id                           BIGINT NOT NULL AUTO_INCREMENT,
    user_id                      BIGINT NULL,
    reg_chnl                     VARCHAR(255) NULL,
    invite_id                    BIGINT NULL,
    relation_id                  VARCHAR(255) NULL,
    type                         VARCHAR(255) NULL,
    identify_value               VARCHAR(255) NULL,
    create_time                  DATETIME NULL,
    PRIMARY KEY (id),
    KEY idx_user_pre_reg_identify (identify_value)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '预注册用户';

CREATE TABLE IF NOT EXISTS user_contract_order (
    id                           BIGINT NOT NULL AUTO_INCREMENT,
    user_id                      BIGINT NULL,
    contract_id                  VARCHAR(255) NULL,
    order_no                     VARCHAR(255) NULL,
    status                       TINYINT NULL,
    create_time                  DATETIME NULL,
    modify_time                  DATETIME NULL,
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '签约订单';

CREATE TABLE IF NOT EXISTS vip_user_info (
    id                           BIGINT NOT NULL AUTO_INCREMENT,
    user_id                      BIGINT NULL,
    status                       INT NOT NULL DEFAULT 1 COMMENT '1 有效',
    vip_end_time                 DATETIME NULL,
    vip_category                 TINYINT NULL,
    vip_invite_card_number       INT NULL,
    vip_recharge_card_number     INT NULL,
    vip_extra_commission_all     DECIMAL(16,4) NOT NULL DEFAULT 0,
    vip_rp_income_all            DECIMAL(16,4) NOT NULL DEFAULT 0,
    create_time                  DATETIME NULL DEFAULT CURRENT_TIMESTAMP,
    modify_time                  DATETIME NULL,
    PRIMARY KEY (id),
    UNIQUE KEY uk_vip_user_info_user (user_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '会员信息';

CREATE TABLE IF NOT EXISTS vip_record (
    id                           BIGINT NOT NULL AUTO_INCREMENT,
    user_id                      BIGINT NULL,
    relation_id                  VARCHAR(255) NULL,
    type                         INT NULL,
    basic_info                   TEXT NULL,
    pay_amt                      DECIMAL(16,4) NULL,
    start_time                   DATETIME NULL,
    end_time                     DATETIME NULL,
    create_time                  DATETIME NULL,
    PRIMARY KEY (id),
    KEY idx_vip_record_user (user_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '会员开通记录';

CREATE TABLE IF NOT EXISTS virtual_user (
    id                           BIGINT NOT NULL AUTO_INCREMENT,
    nickname                     VARCHAR(255) NULL,
    head_img                     VARCHAR(255) NULL,
    sex                          TINYINT NULL,
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '虚拟用户';

CREATE TABLE IF NOT EXISTS wx_official_account (
    id                           BIGINT NOT NULL AUTO_INCREMENT,
    user_id                      BIGINT NULL,
    wx_uid                       VARCHAR(255) NULL,
    wx_oid                       VARCHAR(255) NULL,
    official_account_number      VARCHAR(255) NULL,
    focus_status                 INT NULL,
    create_time                  DATETIME NULL,
    modify_time                  DATETIME NULL,
    PRIMARY KEY (id),
    KEY idx_wx_official_account_oid (wx_oid),
    KEY idx_wx_official_account_user (user_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '公众号关注';

CREATE TABLE IF NOT EXISTS wx_official_log (
    id                           BIGINT NOT NULL AUTO_INCREMENT,
    wx_uid                       VARCHAR(255) NULL,
    wx_oid                       VARCHAR(255) NULL,
    event                        VARCHAR(255) NULL,
    create_time                  DATETIME NULL,
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '公众号事件日志';

CREATE TABLE IF NOT EXISTS activity_post (
    id                           BIGINT NOT NULL AUTO_INCREMENT,
    user_id                      BIGINT NULL,
    name                         VARCHAR(255) NULL,
    phone                        VARCHAR(255) NULL,
    province                     VARCHAR(255) NULL,
    city                         VARCHAR(255) NULL,
    county                       VARCHAR(255) NULL,
    detail_address               VARCHAR(255) NULL,
    channel                      VARCHAR(255) NULL,
    pay_order                    VARCHAR(255) NULL,
    pay_status                   INT NULL,
    pay_time                     DATETIME NULL,
    amount                       DECIMAL(16,4) NULL,
    post_type                    INT NULL,
    deliver_status               INT NULL,
    express                      VARCHAR(64) NULL COMMENT '物流公司（后台发货）',
    express_order                VARCHAR(64) NULL COMMENT '物流单号（后台发货）',
    express_time                 DATETIME NULL COMMENT '发货时间（后台发货）',
    create_time                  DATETIME NULL,
    modify_time                  DATETIME NULL,
    PRIMARY KEY (id),
    KEY idx_activity_post_user (user_id),
    KEY idx_activity_post_phone (phone)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '实体会员卡邮寄信息';
