-- admin program (014–018): back-office users and roles. Its other tables belong to the biz areas.

CREATE TABLE IF NOT EXISTS admin_user (
    id          BIGINT       NOT NULL AUTO_INCREMENT,
    username    VARCHAR(64)  NOT NULL COMMENT '用户名',
    password    VARCHAR(64)  NOT NULL COMMENT '密码（MD5Util.hgmd5）',
    name        VARCHAR(64)  NULL COMMENT '姓名',
    phone       VARCHAR(32)  NULL COMMENT '手机号',
    status      INT          NOT NULL DEFAULT 0 COMMENT '状态 0：启用 1：禁用',
    create_time DATETIME     NULL,
    update_time DATETIME     NULL,
    update_user VARCHAR(64)  NULL,
    PRIMARY KEY (id),
    UNIQUE KEY uk_username (username)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '后台用户';

CREATE TABLE IF NOT EXISTS admin_role (
    id          INT          NOT NULL AUTO_INCREMENT,
    role_code   VARCHAR(64)  NOT NULL COMMENT '角色编码（权限 ROLE_<编码>）',
    role_name   VARCHAR(64)  NULL COMMENT '角色名称',
    create_time DATETIME     NULL,
    PRIMARY KEY (id),
    UNIQUE KEY uk_role_code (role_code)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '后台角色';

CREATE TABLE IF NOT EXISTS admin_user_role (
    user_id BIGINT NOT NULL,
    role_id INT    NOT NULL,
    PRIMARY KEY (user_id, role_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '后台用户角色';

INSERT IGNORE INTO admin_role (role_code, role_name, create_time) VALUES ('ADMIN', '管理员', NOW());
