#!/usr/bin/env bash
# Starts the stand-in server for outside services (stubs/servers) in the background, unless it already
# answers: scripts/stub-servers.sh [port] [more program arguments]. Port 8099 by default. Needs a build first.
set -euo pipefail
cd "$(dirname "$0")/.."
port="${1:-8099}"
[ $# -gt 0 ] && shift
if curl -s -o /dev/null "http://localhost:$port/received/ping"; then
    exit 0
fi
nohup java -jar stubs/servers/target/fossicker-stub-servers-1.0.0-SNAPSHOT.jar --server.port="$port" "$@" \
    > "stubs/servers/target/stub-servers-$port.log" 2>&1 &
for _ in $(seq 1 90); do
    curl -s -o /dev/null "http://localhost:$port/received/ping" && exit 0
    sleep 1
done
echo "stand-in server did not start; see stubs/servers/target/stub-servers-$port.log" >&2
exit 1
