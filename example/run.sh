#!/usr/bin/env bash
# Starts the stand-in for WeChat's servers (stubs/wechat-api) and the example host on it,
# both with the settings of example/src/main/resources/application.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
settings=example/src/main/resources/application.properties
setting() { sed -n "s/^$1=//p" "$settings"; }
proxy_port=$(setting wechat.stand-in.proxy-port)
keystore=$PWD/$(setting wechat.stand-in.keystore)

mvn -q -B install -DskipTests
mvn -q -B -f stubs/wechat-api compile exec:java -Dexec.args="$settings" &
trap 'kill $(jobs -p) 2>/dev/null' EXIT
until [ -f "$keystore" ] && (echo > "/dev/tcp/localhost/$proxy_port") 2>/dev/null; do sleep 1; done

mvn -q -B -f example spring-boot:run -Dspring-boot.run.jvmArguments="-Djavax.net.ssl.trustStore=$keystore \
 -Djavax.net.ssl.trustStoreType=PKCS12 -Djavax.net.ssl.trustStorePassword=$(setting wechat.stand-in.keystore-password) \
 -Dhttps.proxyHost=localhost -Dhttps.proxyPort=$proxy_port" &
until curl -s -o /dev/null "localhost:$(setting server.port)/ready.txt"; do sleep 1; done
# the component verify ticket, so that the first call gets the component's token
curl -s -X POST "localhost:$(setting wechat.stand-in.control-port)/push/ticket" > /dev/null
echo "example ready on port $(setting server.port)"
wait
