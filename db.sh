#!/usr/bin/env bash
# Throwaway PostgreSQL 15 cluster for the library and its tests: localhost:55432, database sica,
# data in /tmp/sica-pg, loaded from src/main/resources/schema.sql. "./db.sh" starts a new one and
# empties the RIG stand-in's folder (a running one is kept as it is); "./db.sh stop" stops it.
set -e
schema=$(cd "$(dirname "$0")" && pwd)/src/main/resources/schema.sql
dir=/tmp/sica-pg
export PATH=/usr/lib/postgresql/15/bin:$PATH
as=(); [ "$(id -u)" = 0 ] && as=(runuser -u postgres --)
cd /tmp
if [ "$1" = stop ]; then exec "${as[@]}" pg_ctl -D $dir -m fast stop; fi
"${as[@]}" pg_ctl -D $dir status >/dev/null 2>&1 && exit 0
rm -rf $dir /tmp/sica-rig
"${as[@]}" initdb -D $dir -U postgres -A trust >/dev/null
"${as[@]}" pg_ctl -D $dir -o "-p 55432 -k /tmp" -l $dir.log -w start >/dev/null
psql -q -h localhost -p 55432 -U postgres -c "CREATE DATABASE sica"
psql -q -h localhost -p 55432 -U postgres -d sica -v ON_ERROR_STOP=1 -f "$schema"
