#!/usr/bin/env bash
# Serialises `mvn compile` between parallel workers in one checkout; prints the errors, grouped by file.
cd "$(dirname "$0")/.." && flock /tmp/paramita-mvn.lock mvn -o -q -B compile "$@" 2>&1 | grep -v "^\[INFO\]\|WARNING" | sed 's#.*/work/main/##' | head -${MAXLINES:-400}
