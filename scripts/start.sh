#!/usr/bin/env bash
# Starts one program (biz or admin) after MariaDB and Redis: scripts/start.sh biz|admin
set -euo pipefail
cd "$(dirname "$0")/.."
./scripts/services.sh
app="${1:?usage: scripts/start.sh biz|admin}"
[ -f "fossicker-$app/target/fossicker-$app-1.0.0-SNAPSHOT.jar" ] || mvn -B -q -ntp install -DskipTests
exec java -jar "fossicker-$app/target/fossicker-$app-1.0.0-SNAPSHOT.jar"
