#!/usr/bin/env bash
# Builds everything and runs every test on a clean checkout. The tests get a database of their own
# (fossicker_test, made anew each run) and a stand-in server of their own (port 8098) on it, so data of
# the programs' database (fossicker) or a running stand-in server don't get in their way.
set -euo pipefail
cd "$(dirname "$0")/.."
./scripts/services.sh
mariadb --protocol=tcp -h 127.0.0.1 -P 3306 -ufossicker -pfossicker \
    -e 'DROP DATABASE IF EXISTS fossicker_test; CREATE DATABASE fossicker_test DEFAULT CHARACTER SET utf8mb4 COLLATE utf8mb4_general_ci'
db_url='jdbc:mariadb://localhost:3306/fossicker_test?useUnicode=true&characterEncoding=utf8'
mvn -B -q -ntp install -DskipTests
pkill -f "server.port=8098" || true
./scripts/stub-servers.sh 8098 --spring.datasource.url="$db_url"
trap 'pkill -f "server.port=8098" || true' EXIT
mvn -B -ntp surefire:test -DargLine="-Dspring.datasource.url=$db_url -Dstubs.base-url=http://localhost:8098" "$@"
