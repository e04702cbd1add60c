#!/usr/bin/env bash
# Starts MariaDB (localhost:3306) and Redis (localhost:6379) for the programs and their tests,
# installing them from Debian's packages when they are missing, and creates the database and user.
set -euo pipefail

need=()
command -v mariadbd >/dev/null 2>&1 || need+=(mariadb-server mariadb-client)
command -v redis-server >/dev/null 2>&1 || need+=(redis-server)
if [ ${#need[@]} -gt 0 ]; then
    SUDO=""; [ "$(id -u)" -ne 0 ] && SUDO="sudo"
    $SUDO apt-get update -q
    DEBIAN_FRONTEND=noninteractive $SUDO apt-get install -y -q "${need[@]}"
fi

if ! redis-cli -h 127.0.0.1 -p 6379 ping >/dev/null 2>&1; then
    redis-server --bind 127.0.0.1 --port 6379 --daemonize yes --save '' --appendonly no
fi

if ! mariadb-admin --protocol=tcp -h 127.0.0.1 -P 3306 -ufossicker -pfossicker ping >/dev/null 2>&1; then
    if ! pgrep -x mariadbd >/dev/null 2>&1; then
        mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld 2>/dev/null || true
        [ -d /var/lib/mysql/mysql ] || mariadb-install-db --user=mysql --datadir=/var/lib/mysql >/dev/null
        (mariadbd-safe --user=mysql --bind-address=127.0.0.1 --port=3306 >/dev/null 2>&1 &)
    fi
    for _ in $(seq 1 60); do
        mariadb-admin ping >/dev/null 2>&1 && break
        sleep 1
    done
    mariadb -uroot <<'SQL'
CREATE USER IF NOT EXISTS 'fossicker'@'localhost' IDENTIFIED BY 'fossicker';
CREATE USER IF NOT EXISTS 'fossicker'@'127.0.0.1' IDENTIFIED BY 'fossicker';
GRANT ALL PRIVILEGES ON *.* TO 'fossicker'@'localhost';
GRANT ALL PRIVILEGES ON *.* TO 'fossicker'@'127.0.0.1';
FLUSH PRIVILEGES;
SQL
fi
# made at each start, so a dropped database is made anew (the user outlives it)
mariadb --protocol=tcp -h 127.0.0.1 -P 3306 -ufossicker -pfossicker \
    -e 'CREATE DATABASE IF NOT EXISTS fossicker DEFAULT CHARACTER SET utf8mb4 COLLATE utf8mb4_general_ci'
for _ in $(seq 1 30); do
    redis-cli -h 127.0.0.1 -p 6379 ping >/dev/null 2>&1 && break
    sleep 1
done
echo "MariaDB and Redis are up"
