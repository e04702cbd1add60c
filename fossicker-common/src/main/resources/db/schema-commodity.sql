-- commodity area (024–030): local goods library, pools, favourites, search log, footprints, browse flow, custom rebates.
-- The admin program (014–018) reads and writes the pool, goods, relation and custom rebate tables.

CREATE TABLE IF NOT EXISTS commodity_info (
    id                BIGINT         NOT NULL AUTO_INCREMENT,
    good_id           VARCHAR(32)    NOT NULL COMMENT '淘宝商品id',
    commodity_title   VARCHAR(255)   NULL,
    commodity_price   DECIMAL(12, 2) NULL COMMENT '到手价',
    discount_price    DECIMAL(12, 2) NULL COMMENT '券后价',
    reserve_price     DECIMAL(12, 2) NULL COMMENT '原价',
    commodity_type    TINYINT        NULL COMMENT '1 淘抢购 2 聚划算',
    shop_type         TINYINT        NULL COMMENT '1 天猫 0 淘宝',
    coupon_price      DECIMAL(12, 2) NULL,
    commission_price  DECIMAL(12, 2) NULL COMMENT '三方佣金',
    coupon_url        VARCHAR(1024)  NULL,
    shop_name         VARCHAR(128)   NULL,
    month_sales       INT            NULL,
    total_amount      BIGINT         NULL,
    sold_num          BIGINT         NULL,
    start_time        DATETIME       NULL,
    end_time          DATETIME       NULL,
    main_pic          VARCHAR(512)   NULL,
    sales_num         INT            NULL,
    shop_icon         VARCHAR(512)   NULL,
    shop_url          VARCHAR(512)   NULL,
    commodity_score   VARCHAR(16)    NULL,
    seller_score      VARCHAR(16)    NULL,
    logistics_score   VARCHAR(16)    NULL,
    status            TINYINT        NULL COMMENT '0 下架 1 上架',
    soruce            TINYINT        NULL COMMENT '0 三方 1 好单库 2 大淘客',
    create_time       DATETIME       NULL,
    modify_time       DATETIME       NULL,
    recommend_content TEXT           NULL,
    img_url_list      TEXT           NULL COMMENT 'json数组',
    detail_info       TEXT           NULL COMMENT 'json数组',
    PRIMARY KEY (id),
    UNIQUE KEY uk_good_id (good_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '本地商品库';

CREATE TABLE IF NOT EXISTS plate_commodity_pool_info (
    id          BIGINT      NOT NULL AUTO_INCREMENT,
    name        VARCHAR(64) NULL COMMENT '商品池名称',
    type        TINYINT     NULL COMMENT '商品池类型',
    create_time DATETIME    NULL,
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '商品池';

CREATE TABLE IF NOT EXISTS plate_commodity_goods_info (
    id          BIGINT       NOT NULL AUTO_INCREMENT,
    goods_code  VARCHAR(32)  NOT NULL COMMENT '淘宝商品id',
    goods_name  VARCHAR(255) NULL,
    create_time DATETIME     NULL,
    PRIMARY KEY (id),
    UNIQUE KEY uk_goods_code (goods_code)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '商品池商品';

CREATE TABLE IF NOT EXISTS plate_commodity_goods_pool_relation (
    id          BIGINT      NOT NULL AUTO_INCREMENT,
    pool_id     BIGINT      NOT NULL,
    goods_id    BIGINT      NOT NULL COMMENT 'plate_commodity_goods_info.id',
    sort        INT         NULL,
    status      TINYINT     NOT NULL DEFAULT 0 COMMENT '0 绑定 1 移除',
    status_type TINYINT     NULL COMMENT '1 上架 2 下架',
    start_time  DATETIME    NULL,
    end_time    DATETIME    NULL,
    lower_shelf VARCHAR(64) NULL COMMENT '下架标识',
    create_time DATETIME    NULL,
    PRIMARY KEY (id),
    KEY idx_pool_goods (pool_id, goods_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '商品与商品池关系';

CREATE TABLE IF NOT EXISTS custom_rebate (
    id                 BIGINT         NOT NULL AUTO_INCREMENT,
    goods_id           VARCHAR(32)    NOT NULL COMMENT '淘宝商品id',
    goods_name         VARCHAR(255)   NULL,
    goods_price        DECIMAL(12, 2) NULL,
    coupon_price       DECIMAL(12, 2) NULL,
    preferential_price DECIMAL(12, 2) NULL,
    rebate_rate        DECIMAL(8, 2)  NULL,
    rebate_price       DECIMAL(12, 2) NULL,
    purchase_rate      DECIMAL(8, 2)  NULL COMMENT '百分数',
    purchase_price     DECIMAL(12, 2) NULL,
    parent_rate        DECIMAL(8, 2)  NULL,
    parent_price       DECIMAL(12, 2) NULL,
    grand_parent_rate  DECIMAL(8, 2)  NULL,
    grand_parent_price DECIMAL(12, 2) NULL,
    platform_rate      DECIMAL(8, 2)  NULL,
    platform_price     DECIMAL(12, 2) NULL,
    remark             VARCHAR(255)   NULL,
    newbie_flag        INT            NULL,
    delete_flag        TINYINT        NOT NULL DEFAULT 0,
    create_time        DATETIME       NULL,
    modify_time        DATETIME       NULL,
    PRIMARY KEY (id),
    KEY idx_goods_id (goods_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '商品自定义返佣';

CREATE TABLE IF NOT EXISTS commodity_favorite (
    id          BIGINT      NOT NULL AUTO_INCREMENT,
    user_id     BIGINT      NOT NULL,
    goods_id    VARCHAR(32) NOT NULL,
    status      INT         NOT NULL DEFAULT 1 COMMENT '0 未收藏 1 已收藏',
    create_time DATETIME    NULL,
    modify_time DATETIME    NULL,
    PRIMARY KEY (id),
    UNIQUE KEY uk_user_goods (user_id, goods_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '商品收藏';

CREATE TABLE IF NOT EXISTS search_log (
    id          BIGINT       NOT NULL AUTO_INCREMENT,
    user_id     BIGINT       NULL,
    words       VARCHAR(255) NULL,
    status      TINYINT      NOT NULL DEFAULT 0 COMMENT '0 正常 1 删除',
    create_time DATETIME     NULL,
    PRIMARY KEY (id),
    KEY idx_user (user_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '搜索记录';

CREATE TABLE IF NOT EXISTS history_browsing (
    id          BIGINT   NOT NULL AUTO_INCREMENT,
    user_id     BIGINT   NOT NULL,
    goods_id    BIGINT   NOT NULL,
    create_time DATETIME NULL,
    modify_time DATETIME NULL,
    PRIMARY KEY (id),
    UNIQUE KEY uk_user_goods (user_id, goods_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '浏览足迹';

CREATE TABLE IF NOT EXISTS commodity_browse_flow (
    id            BIGINT   NOT NULL AUTO_INCREMENT,
    user_id       BIGINT   NOT NULL,
    goods_id      BIGINT   NULL,
    share_user_id BIGINT   NULL,
    create_time   DATETIME NULL,
    PRIMARY KEY (id),
    KEY idx_user_time (user_id, create_time)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '商品浏览流水';
