#!/usr/bin/env bash
# Builds everything and runs every test on a clean checkout: starts MariaDB, Redis and the
# stand-in server for outside services first.
set -euo pipefail
cd "$(dirname "$0")/.."
./scripts/services.sh
mvn -B -q -ntp install -DskipTests
./scripts/stub-servers.sh
mvn -B -ntp surefire:test "$@"
