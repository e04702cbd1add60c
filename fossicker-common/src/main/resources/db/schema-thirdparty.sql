-- thirdparty area (044–048): ad click history, pay-order refunds, points-mall entries.

CREATE TABLE IF NOT EXISTS advert_click_history (
    id           BIGINT       NOT NULL COMMENT '主键',
    user_id      BIGINT       NULL COMMENT '用户id（表单点击或登录/付费时关联）',
    equipment_id BIGINT       NULL COMMENT '设备id',
    imei         VARCHAR(128) NULL,
    imei_md5     VARCHAR(64)  NULL,
    android_id   VARCHAR(128) NULL,
    oaid         VARCHAR(128) NULL,
    uid          VARCHAR(255) NULL,
    idfa         VARCHAR(128) NULL,
    call_back    TEXT         NULL COMMENT '回调地址（部分平台存放回传参数）',
    type         VARCHAR(32)  NULL COMMENT '广告平台 ThridpartyAdvertEnum',
    plan_id      VARCHAR(128) NULL COMMENT '计划id',
    create_time  DATETIME     NULL,
    click_time   DATETIME     NULL,
    effect_time  DATETIME     NULL COMMENT '激活时间',
    os           VARCHAR(16)  NULL COMMENT '平台 PlatformEnum',
    unit_id      VARCHAR(255) NULL,
    PRIMARY KEY (id),
    KEY idx_equipment_id (equipment_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '广告点击记录';

CREATE TABLE IF NOT EXISTS user_payorder_refund (
    id              BIGINT         NOT NULL COMMENT '主键',
    order_id        BIGINT         NULL COMMENT '支付订单id',
    refund_order_no VARCHAR(64)    NOT NULL COMMENT '退款单号（R+支付订单号）',
    refund_trade_no VARCHAR(64)    NULL COMMENT '支付平台退款交易号',
    refund_fee      DECIMAL(12, 2) NULL COMMENT '退款金额（元）',
    status          TINYINT        NULL COMMENT '退款状态 4退款中 5已退款 6退款失败',
    result          TEXT           NULL COMMENT '支付平台返回结果',
    remark          VARCHAR(255)   NULL,
    operator_id     BIGINT         NULL COMMENT '操作人',
    create_time     DATETIME       NULL,
    PRIMARY KEY (id),
    UNIQUE KEY uk_refund_order_no (refund_order_no)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '支付订单退款记录';

CREATE TABLE IF NOT EXISTS point_mall (
    id          BIGINT       NOT NULL COMMENT '主键',
    name        VARCHAR(64)  NULL COMMENT '名称',
    type        TINYINT      NULL COMMENT '类型 1积分商城 2商品 3大转盘',
    url         VARCHAR(512) NULL COMMENT '跳转地址',
    img         VARCHAR(512) NULL COMMENT '图片',
    status      INT          NULL COMMENT '状态 0下架 1上架',
    sort        INT          NULL COMMENT '排序，小的在前',
    create_time DATETIME     NULL,
    modify_time DATETIME     NULL,
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '积分商城入口';
