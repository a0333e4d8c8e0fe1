#!/usr/bin/env bash
# The local Parse server, standing in for the app's hosted backend: parse-server (npm, see
# package.json) on PostgreSQL (Debian), at http://localhost:1337/parse/, where the manifest's
# com.parse.SERVER_URL points, with the app id and client key of src/main/res/values/strings.xml.
# Installs what is missing, creates the database, starts the server and waits until it answers;
# does nothing when it already runs. Its log: /tmp/parse-server.log.
set -e
cd "$(dirname "$0")"
health=http://localhost:1337/parse/health
need=""
command -v curl >/dev/null || need="$need curl"
command -v pg_lsclusters >/dev/null || need="$need postgresql"
if [ -n "$need" ]; then
  apt-get update -q
  DEBIAN_FRONTEND=noninteractive apt-get install -y -q $need
fi
curl -sf "$health" >/dev/null && exit 0

[ -d node_modules ] || npm ci --no-audit --no-fund
service postgresql start
for i in $(seq 30); do su postgres -c "psql -qc 'select 1'" >/dev/null 2>&1 && break; sleep 1; done
su postgres -c "psql -tc \"select 1 from pg_roles where rolname='quiz'\"" | grep -q 1 ||
  su postgres -c "psql -qc \"create role quiz login password 'quiz'\""
su postgres -c "psql -tc \"select 1 from pg_database where datname='quiz'\"" | grep -q 1 ||
  su postgres -c "createdb -O quiz quiz"

string() { sed -n "s|.*<string name=\"$1\">\(.*\)</string>.*|\1|p" ../../src/main/res/values/strings.xml; }
export PARSE_SERVER_APPLICATION_ID=$(string parse_app_id)
export PARSE_SERVER_CLIENT_KEY=$(string parse_client_key)
export PARSE_SERVER_MASTER_KEY=quizguess-local-master
export PARSE_SERVER_DATABASE_URI=postgres://quiz:quiz@localhost:5432/quiz
export PARSE_SERVER_MOUNT_PATH=/parse PORT=1337 PARSE_SERVER_LOGS_FOLDER=/tmp/parse-server-logs
nohup node_modules/.bin/parse-server >/tmp/parse-server.log 2>&1 &
for i in $(seq 60); do curl -sf "$health" >/dev/null && exit 0; sleep 1; done
echo "parse-server did not answer; see /tmp/parse-server.log" >&2
exit 1
