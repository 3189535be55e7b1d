#!/usr/bin/env bash
# Build step (run by Maven before the tests): makes the server stand-in's self-signed certificate for
# every host name in stubs/server/hosts (target/stub-server.p12) and a trust store holding it
# (target/stub-trust.p12), both with the password "changeit".
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target=$base/target
[ -f "$target/stub-trust.p12" ] && exit 0
mkdir -p "$target"
san=$(grep -v '^#' "$base/stubs/server/hosts" | tr -s ' \t' '\n' | grep -v '^127\.' | grep . | sed 's/^/dns:/' | paste -sd, -)
keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=stub server" \
    -ext "SAN=$san" -storetype PKCS12 -keystore "$target/stub-server.p12" -storepass changeit -keypass changeit
keytool -exportcert -alias stub -keystore "$target/stub-server.p12" -storepass changeit -file "$target/stub-server.cer"
keytool -importcert -noprompt -alias stub -file "$target/stub-server.cer" -storetype PKCS12 \
    -keystore "$target/stub-trust.p12" -storepass changeit
