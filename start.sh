#!/bin/bash
# The app's start: builds, starts the stand-in server on the port that server_url names, then opens
# the app from its launcher under Robolectric (AppStart), which prints the first screen's texts and
# draws it to target/app-start.png. The server stops when this ends.
set -e -o pipefail
cd "$(dirname "$0")"
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt
PORT=$(sed -n 's|.*name="server_url">[^<]*:\([0-9]*\)/<.*|\1|p' src/main/res/values/strings.xml)
java -cp "target/classes:$(cat target/cp.txt)" marketserver.MarketServer $PORT stubs/server/data.json &
SERVER=$!
trap 'kill $SERVER' EXIT
sleep 2
mvn -B surefire:test -Dtest=AppStart | grep -v "^\[INFO\]\|^\[WARNING\]"
