#!/usr/bin/env bash
# Builds everything and runs every test on a clean checkout: starts MariaDB and Redis first.
set -euo pipefail
cd "$(dirname "$0")/.."
./scripts/services.sh
mvn -B -q -ntp install "$@"
