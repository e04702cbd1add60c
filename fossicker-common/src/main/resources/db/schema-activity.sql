-- activity area (007–013): lottery, debris, phone credit, rush-buy, Unicom. The admin program reads and writes the lottery tables too.

CREATE TABLE IF NOT EXISTS lottery (
    id             BIGINT        NOT NULL,
    title          VARCHAR(255)  NULL COMMENT '奖品显示标题',
    list_img_url   VARCHAR(512)  NULL COMMENT '奖品列表图片',
    detail_img_url VARCHAR(512)  NULL COMMENT '详情图片地址',
    cost           DECIMAL(12,2) NULL COMMENT '奖品价值',
    condition_num  INT           NULL COMMENT '开奖需要的人数',
    `order`        INT           NULL COMMENT '排序',
    create_time    DATETIME      NULL,
    creator        BIGINT        NULL,
    modify_time    DATETIME      NULL,
    delete_flag    TINYINT(1)    NOT NULL DEFAULT 0,
    delete_time    DATETIME      NULL,
    deleter        BIGINT        NULL,
    phase_count    INT           NOT NULL DEFAULT 0 COMMENT '已开奖期数',
    status         INT           NOT NULL DEFAULT 0 COMMENT '0：下架，1：上架',
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '抽奖活动';

CREATE TABLE IF NOT EXISTS lottery_phase (
    id              BIGINT       NOT NULL,
    lottery_id      BIGINT       NOT NULL,
    phase_num       VARCHAR(32)  NULL COMMENT '期编号',
    status          INT          NOT NULL DEFAULT 0 COMMENT '0 未开始 1 进行中 2 已完成 3 取消',
    winner_id       BIGINT       NULL,
    winner_head_url VARCHAR(512) NULL,
    winner_name     VARCHAR(128) NULL,
    winner_code     VARCHAR(32)  NULL,
    win_time        DATETIME     NULL,
    condition_num   INT          NULL COMMENT '开奖需要的人数',
    participant_num INT          NOT NULL DEFAULT 0 COMMENT '当前参与人数',
    create_time     DATETIME     NULL,
    modify_time     DATETIME     NULL,
    last_phase_id   BIGINT       NULL COMMENT '活动最新一期ID',
    PRIMARY KEY (id),
    KEY idx_lottery_id (lottery_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '抽奖活动奖期';

CREATE TABLE IF NOT EXISTS lottery_participant (
    id          BIGINT       NOT NULL,
    code        VARCHAR(32)  NULL COMMENT '夺宝劵号码',
    create_time DATETIME(3)  NULL COMMENT '参与时间（毫秒参与开奖计算）',
    phase_id    BIGINT       NOT NULL,
    user_id     BIGINT       NOT NULL,
    user_name   VARCHAR(128) NULL,
    user_head   VARCHAR(512) NULL,
    user_type   TINYINT(1)   NOT NULL DEFAULT 0 COMMENT '0 真实用户 1 虚拟用户',
    PRIMARY KEY (id),
    KEY idx_phase_id (phase_id),
    KEY idx_user_id (user_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '抽奖参与记录';

CREATE TABLE IF NOT EXISTS activity_rush (
    id                BIGINT   NOT NULL,
    open_setting_time TIME     NULL COMMENT '每天开启的时刻',
    rush_duration     BIGINT   NULL COMMENT '抢购时长（秒）',
    open_time         DATETIME NULL,
    end_time          DATETIME NULL,
    status            TINYINT  NOT NULL DEFAULT 0 COMMENT '0 未开启 1 抢购中 2 已结束',
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '抢购活动';

CREATE TABLE IF NOT EXISTS activity_telephone_charge (
    id             BIGINT        NOT NULL,
    user_id        BIGINT        NOT NULL,
    status         TINYINT       NOT NULL COMMENT '1 可使用 2 下月可用 3 锁定 4 已过期 5 已使用',
    amount         DECIMAL(12,2) NULL COMMENT '话费金额',
    first_month    TINYINT(1)    NOT NULL DEFAULT 0 COMMENT '是否首月',
    today_num      INT           NULL COMMENT '每天需要看视频的次数',
    need_day_num   INT           NULL COMMENT '需要完成的天数',
    finish_day_num INT           NOT NULL DEFAULT 0 COMMENT '已完成的天数',
    use_start_date DATETIME      NULL,
    use_end_date   DATETIME      NULL,
    used_time      DATETIME      NULL,
    expired_time   DATETIME      NULL,
    source         TINYINT       NULL COMMENT '来源 1支付 2碎片 3打卡',
    create_time    DATETIME      NULL DEFAULT CURRENT_TIMESTAMP,
    PRIMARY KEY (id),
    KEY idx_user_id (user_id, use_start_date)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '用户话费清单';

CREATE TABLE IF NOT EXISTS activity_award (
    id           BIGINT        NOT NULL,
    title        VARCHAR(255)  NULL,
    main_picture VARCHAR(512)  NULL,
    description  VARCHAR(512)  NULL,
    price        DECIMAL(12,2) NULL,
    phase_num    INT           NULL COMMENT '集齐一期需要的碎片数',
    type         INT           NULL COMMENT '1 话费券 2 虚拟商品',
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '碎片活动奖品';

CREATE TABLE IF NOT EXISTS activity_award_phase (
    id            BIGINT       NOT NULL,
    award_id      BIGINT       NOT NULL,
    user_id       BIGINT       NOT NULL,
    award_picture VARCHAR(512) NULL,
    award_title   VARCHAR(255) NULL,
    type          INT          NULL,
    current_num   INT          NOT NULL DEFAULT 0 COMMENT '当前碎片数',
    target_num    INT          NULL COMMENT '目标碎片数',
    status        INT          NOT NULL DEFAULT 1 COMMENT '1 可用 2 已过期 3 已兑换',
    create_time   DATETIME     NULL,
    used_time     DATETIME     NULL,
    PRIMARY KEY (id),
    KEY idx_user_award (user_id, award_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '用户收集奖品碎片的期数';

CREATE TABLE IF NOT EXISTS activity_award_phase_record (
    id          BIGINT   NOT NULL,
    award_id    BIGINT   NOT NULL,
    phase_id    BIGINT   NOT NULL,
    user_id     BIGINT   NOT NULL,
    source      INT      NULL COMMENT '1 首次直接领取 2 看视频领取',
    create_time DATETIME NULL,
    PRIMARY KEY (id),
    KEY idx_phase_id (phase_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '碎片领取流水';

CREATE TABLE IF NOT EXISTS activity_unicom_info (
    id            INT          NOT NULL AUTO_INCREMENT,
    name          VARCHAR(64)  NULL,
    id_card       VARCHAR(32)  NULL,
    contact_phone VARCHAR(32)  NULL,
    phone_numb    VARCHAR(32)  NULL COMMENT '选择的号码',
    province      VARCHAR(64)  NULL,
    city          VARCHAR(64)  NULL,
    district      VARCHAR(64)  NULL,
    address       VARCHAR(255) NULL,
    create_time   DATETIME     NULL DEFAULT CURRENT_TIMESTAMP,
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '联通大王卡活动用户信息';

CREATE TABLE IF NOT EXISTS activity_unicom_phone_info (
    id         INT         NOT NULL AUTO_INCREMENT,
    phone_numb VARCHAR(32) NOT NULL COMMENT '号码',
    usable     INT         NOT NULL DEFAULT 1 COMMENT '1 可选 0 已被选',
    id_card    VARCHAR(32) NULL,
    unicom_id  INT         NULL COMMENT '选号用户信息id',
    PRIMARY KEY (id),
    UNIQUE KEY uk_phone_numb (phone_numb)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '联通大王卡号码池';

CREATE TABLE IF NOT EXISTS activity_red_packet (
    id                 BIGINT NOT NULL,
    gold_coin_num      INT    NULL COMMENT '金币数',
    target_lottery_num INT    NULL COMMENT '需要达到的当日抽奖次数',
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '碎片活动红包';

CREATE TABLE IF NOT EXISTS activity_red_packet_record (
    id            BIGINT   NOT NULL,
    user_id       BIGINT   NOT NULL,
    red_packet_id BIGINT   NOT NULL,
    create_time   DATETIME NULL,
    PRIMARY KEY (id),
    KEY idx_user_packet (user_id, red_packet_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '碎片活动红包领取记录';

CREATE TABLE IF NOT EXISTS activity_sign_log (
    id          BIGINT        NOT NULL,
    user_id     BIGINT        NOT NULL,
    reward      DECIMAL(12,2) NULL COMMENT '签到奖励',
    create_time DATETIME      NOT NULL DEFAULT CURRENT_TIMESTAMP,
    PRIMARY KEY (id),
    KEY idx_user_time (user_id, create_time)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '签到记录';

CREATE TABLE IF NOT EXISTS activity_withdraw (
    id          BIGINT        NOT NULL,
    user_id     BIGINT        NOT NULL,
    type        INT           NOT NULL COMMENT '3 邀请 4 签到 5 外卖',
    amount      DECIMAL(12,2) NULL COMMENT '可提现金额',
    status      INT           NOT NULL DEFAULT 0 COMMENT '0 未使用 1 已使用',
    create_time DATETIME      NULL,
    modify_time DATETIME      NULL,
    PRIMARY KEY (id),
    KEY idx_activity_withdraw_user (user_id, type, status)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '活动提现资格';

CREATE TABLE IF NOT EXISTS activity_task (
    id           BIGINT        NOT NULL AUTO_INCREMENT,
    task_code    VARCHAR(64)   NOT NULL,
    title        VARCHAR(128)  NULL,
    sub_title    VARCHAR(255)  NULL,
    description  VARCHAR(512)  NULL,
    `order`      INT           NULL,
    enable       INT           NOT NULL DEFAULT 1 COMMENT '1 启用 0 停用 -1 删除',
    max_time     INT           NULL,
    prompt       VARCHAR(255)  NULL,
    reward       DECIMAL(12,2) NULL,
    reward_limit DECIMAL(12,2) NULL,
    reward_type  VARCHAR(8)    NULL,
    `type`       VARCHAR(8)    NULL COMMENT '0 新手任务 1 每日任务',
    url          VARCHAR(512)  NULL,
    create_time  DATETIME      NULL,
    modify_time  DATETIME      NULL,
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '任务';

CREATE TABLE IF NOT EXISTS activity_user_task (
    id           BIGINT      NOT NULL,
    user_id      BIGINT      NOT NULL,
    task_code    VARCHAR(64) NOT NULL,
    status       INT         NOT NULL DEFAULT 0 COMMENT '0 未完成 1 完成未领取 2 已领取',
    residue_time INT         NULL,
    display      INT         NOT NULL DEFAULT 1 COMMENT '0 隐藏 1 显示',
    create_time  DATETIME    NULL,
    PRIMARY KEY (id),
    KEY idx_activity_user_task_user (user_id, task_code)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '用户任务';

CREATE TABLE IF NOT EXISTS activity_day_gold (
    id           BIGINT        NOT NULL,
    user_id      BIGINT        NOT NULL,
    day_num      INT           NOT NULL COMMENT '第几天',
    status       INT           NOT NULL DEFAULT 0 COMMENT '0 未领取 1 已领取',
    expect_date  DATE          NULL COMMENT '领取日期',
    award_type   INT           NULL,
    award_amount DECIMAL(12,2) NULL,
    create_time  DATETIME      NULL,
    PRIMARY KEY (id),
    KEY idx_activity_day_gold_user (user_id, expect_date)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '天天领现金';

CREATE TABLE IF NOT EXISTS user_address_list (
    id          BIGINT       NOT NULL AUTO_INCREMENT,
    user_id     BIGINT       NOT NULL COMMENT '上传通讯录的用户',
    name        VARCHAR(64)  NULL,
    phone       VARCHAR(32)  NOT NULL,
    `status`    INT          NOT NULL DEFAULT 0 COMMENT '0 未邀请 1 已邀请',
    create_time DATETIME     NULL,
    modify_time DATETIME     NULL,
    PRIMARY KEY (id),
    UNIQUE KEY uk_user_address_list_user_phone (user_id, phone)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '用户通讯录';

CREATE TABLE IF NOT EXISTS user_invite_relation (
    id                  BIGINT        NOT NULL AUTO_INCREMENT,
    invite_type         VARCHAR(32)   NULL COMMENT '邀请方式',
    user_id             BIGINT        NOT NULL COMMENT '邀请人',
    invited_phone       VARCHAR(32)   NULL,
    effect_time         DATETIME      NULL,
    `status`            INT           NOT NULL DEFAULT 0 COMMENT '0 未绑定 1 已绑定',
    invited_id          BIGINT        NULL COMMENT '被邀请人',
    invited_name        VARCHAR(128)  NULL,
    invited_head_img    VARCHAR(512)  NULL,
    remind_status       INT           NOT NULL DEFAULT 0,
    create_time         DATETIME      NULL,
    modify_time         DATETIME      NULL,
    invite_version      INT           NULL,
    invite_earning      DECIMAL(12,2) NULL,
    gold_earnings       INT           NULL,
    invite_success_time DATETIME      NULL,
    consume_status      INT           NULL,
    PRIMARY KEY (id),
    KEY idx_user_invite_relation_user (user_id),
    KEY idx_user_invite_relation_invited (invited_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '邀请关系';

CREATE TABLE IF NOT EXISTS activity_advert_position (
    id            BIGINT       NOT NULL AUTO_INCREMENT,
    advert_name   VARCHAR(128) NULL COMMENT '广告位名称',
    position_type TINYINT      NULL COMMENT '广告位类型',
    create_time   DATETIME     NULL,
    modify_time   DATETIME     NULL,
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '广告位';

CREATE TABLE IF NOT EXISTS activity_advert_position_relation (
    id             BIGINT       NOT NULL AUTO_INCREMENT,
    material_id    BIGINT       NULL,
    position_id    BIGINT       NOT NULL,
    material_order INT          NULL,
    modify_time    DATETIME     NULL,
    approval_flag  INT          NULL COMMENT '审核期间是否展示',
    platform       INT          NULL,
    precondition   INT          NULL,
    preconditions  VARCHAR(255) NULL,
    hot_words      INT          NULL,
    open_vip       INT          NULL,
    status_type    INT          NULL COMMENT '0 已删除',
    PRIMARY KEY (id),
    KEY idx_advert_position_relation_position (position_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '广告位与素材组';

CREATE TABLE IF NOT EXISTS activity_advert_material (
    id            BIGINT        NOT NULL AUTO_INCREMENT,
    title         VARCHAR(255)  NULL,
    sub_title     VARCHAR(255)  NULL,
    `type`        TINYINT       NULL,
    img_url       VARCHAR(512)  NULL,
    content       VARCHAR(1024) NULL,
    follow_select TINYINT       NULL,
    url           VARCHAR(1024) NULL,
    adzone_id     VARCHAR(64)   NULL,
    create_time   DATETIME      NULL,
    modify_time   DATETIME      NULL,
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '广告素材';

CREATE TABLE IF NOT EXISTS activity_advert_material_relation (
    id          BIGINT NOT NULL AUTO_INCREMENT,
    relation_id BIGINT NOT NULL COMMENT 'activity_advert_position_relation.id',
    material_id BIGINT NOT NULL,
    PRIMARY KEY (id),
    KEY idx_advert_material_relation (relation_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '素材组与素材';
