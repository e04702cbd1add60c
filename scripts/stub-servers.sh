#!/usr/bin/env bash
# Starts the stand-in server for outside services (stubs/servers, port 8099) in the background,
# unless it already answers. Needs a build first (mvn install).
set -euo pipefail
cd "$(dirname "$0")/.."
if curl -s -o /dev/null http://localhost:8099/received/ping; then
    exit 0
fi
nohup java -jar stubs/servers/target/fossicker-stub-servers-1.0.0-SNAPSHOT.jar > stubs/servers/target/stub-servers.log 2>&1 &
for _ in $(seq 1 60); do
    curl -s -o /dev/null http://localhost:8099/received/ping && exit 0
    sleep 1
done
echo "stand-in server did not start; see stubs/servers/target/stub-servers.log" >&2
exit 1
