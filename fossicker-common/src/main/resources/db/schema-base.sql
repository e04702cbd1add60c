-- base area (019–023): devices, app versions and pop-ups. The admin program (014–018) reads and writes the same tables.

CREATE TABLE IF NOT EXISTS common_equipment (
    id                  BIGINT       NOT NULL COMMENT '设备id（服务端序列）',
    enable_notification TINYINT(1)   NOT NULL DEFAULT 0 COMMENT '是否允许接收通知',
    phone_model         VARCHAR(128) NULL COMMENT '手机型号',
    current_version     VARCHAR(32)  NULL COMMENT '当前App版本',
    operating_system    VARCHAR(64)  NULL COMMENT '操作系统版本',
    platform            INT          NULL COMMENT '平台 1：ANDROID 2：IOS 3：WEB',
    create_time         DATETIME     NULL,
    modify_time         DATETIME     NULL,
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '用户设备';

CREATE TABLE IF NOT EXISTS common_equipment_ext (
    id               BIGINT       NOT NULL COMMENT '设备id',
    identifier_name  VARCHAR(32)  NOT NULL COMMENT '识别码名称（EquipmentEnum）',
    identifier_value VARCHAR(128) NULL COMMENT '识别码值',
    create_time      DATETIME     NULL,
    modify_time      DATETIME     NULL,
    PRIMARY KEY (id, identifier_name),
    KEY idx_identifier_value (identifier_value)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '设备识别码';

CREATE TABLE IF NOT EXISTS common_equipment_app (
    id           BIGINT       NOT NULL COMMENT '设备id',
    app_name     VARCHAR(128) NULL COMMENT '应用名称',
    package_name VARCHAR(255) NULL COMMENT '应用包名',
    create_time  DATETIME     NULL,
    modify_time  DATETIME     NULL,
    KEY idx_equipment (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '设备安装的应用';

CREATE TABLE IF NOT EXISTS client_channel_info (
    id          BIGINT       NOT NULL AUTO_INCREMENT,
    code        VARCHAR(64)  NOT NULL COMMENT '渠道编码（客户端chnl）',
    name        VARCHAR(64)  NULL COMMENT '渠道名称',
    mobile_type INT          NULL COMMENT '系统类型 1：Android 2：IOS',
    type        INT          NULL COMMENT '渠道类型',
    linker      VARCHAR(64)  NULL COMMENT '联系人',
    phone       VARCHAR(32)  NULL COMMENT '联系电话',
    PRIMARY KEY (id),
    KEY idx_code (code)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '客户端渠道';

CREATE TABLE IF NOT EXISTS client_app_version (
    id            BIGINT        NOT NULL AUTO_INCREMENT,
    channel_id    BIGINT        NOT NULL COMMENT '渠道id',
    version       VARCHAR(32)   NOT NULL COMMENT '版本号',
    download_link VARCHAR(512)  NULL COMMENT '下载地址',
    content       VARCHAR(1024) NULL COMMENT '更新内容',
    `force`       TINYINT       NOT NULL DEFAULT 0 COMMENT '是否强制更新 0：否 1：是',
    status        TINYINT       NOT NULL DEFAULT 0 COMMENT '状态 0：停用 1：启用',
    audit_status  TINYINT(1)    NOT NULL DEFAULT 0 COMMENT '是否提包中（应用市场审核）',
    create_time   DATETIME      NULL,
    modify_time   DATETIME      NULL,
    PRIMARY KEY (id),
    KEY idx_channel (channel_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '客户端版本';

CREATE TABLE IF NOT EXISTS common_pop_up_windows_rule (
    id                 BIGINT       NOT NULL AUTO_INCREMENT,
    name               VARCHAR(64)  NULL COMMENT '规则名称',
    user_type          TINYINT      NULL COMMENT '展示用户类型',
    user_ids           TEXT         NULL COMMENT '自定义用户id集合json',
    login_type         TINYINT      NULL COMMENT '登录状态 0：全部 1：未登录 2：已登录',
    version_json       VARCHAR(512) NULL COMMENT '版本过滤json',
    position           INT          NULL COMMENT '弹窗位置',
    frequency_type     TINYINT      NULL COMMENT '弹出频率 1：累计 2：每日',
    pop_up_opportunity TINYINT      NULL COMMENT '弹出时机 0：立即',
    times              INT          NULL COMMENT '弹出次数',
    audit_hide         TINYINT      NULL COMMENT '审核状态下是否隐藏',
    platform           TINYINT      NULL COMMENT '平台 0：所有 1：Android 2：IOS 3：WEB',
    category           TINYINT      NULL COMMENT '分类',
    exclusion_json     VARCHAR(512) NULL COMMENT '互斥配置json',
    delete_flag        TINYINT(1)   NOT NULL DEFAULT 0,
    delete_time        DATETIME     NULL,
    create_time        DATETIME     NULL,
    modify_time        DATETIME     NULL,
    PRIMARY KEY (id),
    KEY idx_position (position)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '弹窗规则';

CREATE TABLE IF NOT EXISTS common_pop_up_windows_material (
    id          BIGINT       NOT NULL AUTO_INCREMENT,
    name        VARCHAR(64)  NULL COMMENT '素材名称',
    img_url     VARCHAR(512) NULL COMMENT '图片地址',
    width       INT          NULL,
    height      INT          NULL,
    jump_type   TINYINT      NULL COMMENT '跳转类型 1：商品 2：url',
    jump_url    VARCHAR(512) NULL COMMENT '跳转地址',
    category    TINYINT      NULL COMMENT '分类',
    delete_flag TINYINT(1)   NOT NULL DEFAULT 0,
    delete_time DATETIME     NULL,
    create_time DATETIME     NULL,
    modify_time DATETIME     NULL,
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '弹窗素材';

CREATE TABLE IF NOT EXISTS common_pop_up_windows (
    id          BIGINT      NOT NULL AUTO_INCREMENT,
    name        VARCHAR(64) NULL COMMENT '弹窗名称',
    type        TINYINT     NOT NULL DEFAULT 0 COMMENT '弹窗类型（PopUpEnum）',
    category    TINYINT     NULL COMMENT '分类',
    rule_id     BIGINT      NULL COMMENT '规则id',
    material_id BIGINT      NULL COMMENT '素材id',
    t_order     INT         NULL COMMENT '展示顺序',
    start_time  DATETIME    NULL,
    end_time    DATETIME    NULL,
    delete_flag TINYINT(1)  NOT NULL DEFAULT 0,
    delete_time DATETIME    NULL,
    create_time DATETIME    NULL,
    modify_time DATETIME    NULL,
    PRIMARY KEY (id),
    KEY idx_rule (rule_id),
    KEY idx_type (type)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '弹窗';

CREATE TABLE IF NOT EXISTS common_pop_up_windows_statistic (
    id                BIGINT   NOT NULL AUTO_INCREMENT,
    pop_up_windows_id BIGINT   NULL COMMENT '弹窗id',
    viewed_times      BIGINT   NULL COMMENT '展示次数',
    clicked_times     BIGINT   NULL COMMENT '点击次数',
    create_time       DATETIME NULL,
    modify_time       DATETIME NULL,
    PRIMARY KEY (id),
    KEY idx_pop_up_windows (pop_up_windows_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '弹窗统计';

CREATE TABLE IF NOT EXISTS pop_up_windows (
    id          BIGINT       NOT NULL AUTO_INCREMENT,
    name        VARCHAR(64)  NULL,
    type        TINYINT      NULL,
    position    TINYINT      NULL,
    platform    TINYINT      NULL COMMENT '平台 0：所有 1：Android 2：IOS 3：WEB',
    img_url     VARCHAR(512) NULL,
    jump_url    VARCHAR(512) NULL,
    create_time DATETIME     NULL,
    modify_time DATETIME     NULL,
    PRIMARY KEY (id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '旧版弹窗';
