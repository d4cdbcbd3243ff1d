#!/usr/bin/env bash
# Starts the program: the launcher activity under Robolectric (com.dalvezo.crackle.StartLauncher in
# src/test/java). Each argument is a D-pad key (UP DOWN LEFT RIGHT CENTER ENTER BACK PLAY) or text to
# type; the text on the screen is printed after the start and after each step, and the screen is
# written to target/start.png (or -Dstart.png=FILE in JAVA_OPTS).
set -euo pipefail
cd "$(dirname "$0")/.."
MAVEN_OPTS="${MAVEN_OPTS:--Xmx3g}" mvn -B -o -q test-compile dependency:build-classpath \
  -Dmdep.outputFile=target/test.classpath -Dmdep.includeScope=test
exec java -Xmx2g -Drobolectric.usePreinstrumentedJars=false ${JAVA_OPTS:-} \
  -cp "target/test-classes:target/classes:$(cat target/test.classpath)" com.dalvezo.crackle.StartLauncher "$@"
