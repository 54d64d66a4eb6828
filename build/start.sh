#!/usr/bin/env bash
# The start: the stand-in server as its own process, then the launcher Activity under Robolectric (the host).
set -e
cd "$(dirname "$0")/.."
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test
java -Djdk.net.hosts.file=stubs/hosts -cp "target/test-classes:$(cat target/cp.txt)" stubserver.StubServer &
trap "kill $!" EXIT
until (exec 3<>/dev/tcp/127.0.0.1/8086) 2>/dev/null; do sleep 0.2; done
mvn -B -q surefire:test -Dtest=Launch
