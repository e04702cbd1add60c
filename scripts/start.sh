#!/usr/bin/env bash
# Starts one program (biz or admin) after MariaDB, Redis and the stand-in server: scripts/start.sh biz|admin
set -euo pipefail
cd "$(dirname "$0")/.."
app="${1:?usage: scripts/start.sh biz|admin}"
./scripts/services.sh
[ -f "fossicker-$app/target/fossicker-$app-1.0.0-SNAPSHOT.jar" ] || mvn -B -q -ntp install -DskipTests
./scripts/stub-servers.sh
exec java -jar "fossicker-$app/target/fossicker-$app-1.0.0-SNAPSHOT.jar"
