#!/usr/bin/env bash
# Builds everything and runs every test on a clean checkout. The tests get a database of their own
# (fossicker_test, made anew each run), a Redis database of their own (index 1, emptied each run) and a
# stand-in server of their own (port 8098) on them, so data of the programs' database (fossicker), their
# Redis (index 0) or a running stand-in server don't get in their way. The admin
# program's tests call a fossicker-biz of their own (the built jar on port 8096, same database and stand-in).
set -euo pipefail
cd "$(dirname "$0")/.."
./scripts/services.sh
mariadb --protocol=tcp -h 127.0.0.1 -P 3306 -ufossicker -pfossicker \
    -e 'DROP DATABASE IF EXISTS fossicker_test; CREATE DATABASE fossicker_test DEFAULT CHARACTER SET utf8mb4 COLLATE utf8mb4_general_ci'
db_url='jdbc:mariadb://localhost:3306/fossicker_test?useUnicode=true&characterEncoding=utf8'
redis_db=1
redis-cli -h 127.0.0.1 -p 6379 -n "$redis_db" FLUSHDB >/dev/null
mvn -B -q -ntp install -DskipTests
pkill -f "server.port=8098" || true
pkill -f "server.port=8096" || true
./scripts/stub-servers.sh 8098 --spring.datasource.url="$db_url" --spring.redis.database="$redis_db"
trap 'pkill -f "server.port=8098" || true' EXIT
nohup java -jar fossicker-biz/target/fossicker-biz-1.0.0-SNAPSHOT.jar --server.port=8096 --spring.datasource.url="$db_url" \
    --spring.redis.database="$redis_db" --stubs.base-url=http://localhost:8098 > fossicker-biz/target/biz-8096.log 2>&1 &
biz_pid=$!
trap 'kill "$biz_pid" 2>/dev/null || true; pkill -f "server.port=8098" || true' EXIT
waited=0
until curl -s -o /dev/null "http://localhost:8096/"; do
    waited=$((waited + 1))
    if ! kill -0 "$biz_pid" 2>/dev/null || [ "$waited" -gt 300 ]; then
        echo "fossicker-biz did not start; see fossicker-biz/target/biz-8096.log" >&2
        exit 1
    fi
    sleep 1
done
mvn -B -ntp surefire:test -DargLine="-Dspring.datasource.url=$db_url -Dspring.redis.database=$redis_db -Dstubs.base-url=http://localhost:8098 -Dbiz.base-url=http://localhost:8096" "$@"
