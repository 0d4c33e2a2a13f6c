#!/usr/bin/env bash
# Test fixture: a server key pair with SAN names for the app's API host, a trust store holding its cert,
# and a hosts file mapping those names to 127.0.0.1 (jdk.net.hosts.file). Called by Maven (generate-test-resources).
set -euo pipefail
: "${TLS_DIR:?}"; HOSTS=${TLS_HOSTS:-lending-platform.example}
KEYTOOL="${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v java)")")")}/bin/keytool"
rm -rf "$TLS_DIR"; mkdir -p "$TLS_DIR"
san=$(for h in $HOSTS localhost; do printf "dns:%s," "$h"; done)ip:${TLS_IP:-127.0.0.1}
"$KEYTOOL" -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 \
  -dname "CN=$(echo $HOSTS | cut -d' ' -f1)" -ext "SAN=$san" \
  -keystore "$TLS_DIR/server.p12" -storetype PKCS12 -storepass changeit -keypass changeit -noprompt
"$KEYTOOL" -exportcert -alias server -keystore "$TLS_DIR/server.p12" -storepass changeit -file "$TLS_DIR/server.crt"
"$KEYTOOL" -importcert -alias server -file "$TLS_DIR/server.crt" -keystore "$TLS_DIR/truststore.p12" \
  -storetype PKCS12 -storepass changeit -noprompt
{ echo "127.0.0.1 localhost"; for h in $HOSTS; do echo "${TLS_IP:-127.0.0.1} $h"; done; } > "$TLS_DIR/hosts"
