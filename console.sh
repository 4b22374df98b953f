#!/usr/bin/env bash
# Builds the project (tests skipped) and starts the host console on a game folder (default: ./run).
# Sound goes to ALSA's file device (<game>/audio-out.raw); without a display, Xvfb gives AWT one.
set -euo pipefail
cd "$(dirname "$0")"
game="${1:-run}"
mkdir -p "$game"
game="$(cd "$game" && pwd)"
mvn -q -B -DskipTests package
mvn -q -B -pl stubs dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
if [ -e /usr/share/alsa/alsa.conf ]; then
  cat > "$game/alsa.conf" <<CONF
</usr/share/alsa/alsa.conf>
pcm.!default { type file; slave.pcm "null"; file "$game/audio-out.raw"; format "raw" }
CONF
  export ALSA_CONFIG_PATH="$game/alsa.conf"
fi
if [ -z "${DISPLAY:-}" ] && command -v Xvfb >/dev/null; then
  Xvfb :77 -nolisten tcp >/dev/null 2>&1 &
  xvfb=$!
  trap 'kill $xvfb 2>/dev/null' EXIT
  export DISPLAY=:77
fi
java -cp "stubs/target/classes:mod/target/classes:$(cat stubs/target/classpath.txt)" standin.Game "$game"
