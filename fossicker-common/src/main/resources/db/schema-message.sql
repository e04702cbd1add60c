-- message area (031–036)

-- 后台推送消息（AdminPushMessage）
CREATE TABLE IF NOT EXISTS admin_push_message (
    id              BIGINT       NOT NULL PRIMARY KEY,
    title           VARCHAR(255),
    content         VARCHAR(1024),
    user_total      INT,
    push_time       DATETIME,
    status          TINYINT,
    push_type       VARCHAR(32),
    push_platform   VARCHAR(255),
    push_target     TINYINT,
    user_property   TINYINT,
    period_time     INT,
    vibrate         TINYINT,
    timing          TINYINT,
    mute            TINYINT,
    sound_type      VARCHAR(64),
    float_notify    TINYINT,
    notify_text     VARCHAR(255),
    notify_img_url  VARCHAR(512),
    unfold_type     VARCHAR(16),
    action_type     TINYINT,
    id_goods        VARCHAR(64),
    action_params   VARCHAR(1024),
    target_userid   TEXT,
    create_user_id  BIGINT,
    create_time     DATETIME,
    modify_time     DATETIME
) DEFAULT CHARSET = utf8mb4;

-- 消息推送记录（PushMessageRelationUser / PushUserBean）
CREATE TABLE IF NOT EXISTS push_message_relation_user (
    id               BIGINT      NOT NULL PRIMARY KEY,
    message_id       BIGINT,
    user_id          BIGINT,
    push_time        DATETIME,
    checked          TINYINT     DEFAULT 0,
    checked_time     DATETIME,
    platform         VARCHAR(32),
    push_result      TEXT,
    register_client  TINYINT,
    KEY idx_message_user (message_id, user_id),
    KEY idx_user (user_id)
) DEFAULT CHARSET = utf8mb4;

-- 短信发送记录（SmsBean）
CREATE TABLE IF NOT EXISTS sms (
    id           BIGINT       NOT NULL PRIMARY KEY,
    phone        VARCHAR(20),
    sms_temp     VARCHAR(64),
    content      VARCHAR(1024),
    platform     VARCHAR(32),
    success      TINYINT(1),
    result       TEXT,
    ip_addr      VARCHAR(64),
    create_time  DATETIME,
    KEY idx_phone (phone)
) DEFAULT CHARSET = utf8mb4;

-- 站内消息（MessageBean）
CREATE TABLE IF NOT EXISTS message (
    id           INT          NOT NULL AUTO_INCREMENT PRIMARY KEY,
    user_id      BIGINT,
    type         TINYINT,
    title        VARCHAR(255),
    content      VARCHAR(1024),
    status       TINYINT      DEFAULT 0,
    create_time  DATETIME,
    modify_time  DATETIME,
    KEY idx_user_type (user_id, type)
) DEFAULT CHARSET = utf8mb4;
