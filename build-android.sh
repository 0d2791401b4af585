#!/usr/bin/env bash
# Run by Maven in generate-sources: puts the AARs' classes on the class path, makes R and the
# resources apk with Debian's aapt, writes Robolectric's test_config.properties and the HTTPS keystore.
# Usage: build-android.sh TARGET_DIR KEYSTORE
set -euo pipefail
cd "$(dirname "$0")"
target=$1 keystore=$2
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/aar"

extract() { # AAR, class folder
    local dir="$target/aar/$(basename "$1" .aar)"
    [ -d "$dir" ] || { mkdir -p "$dir" && unzip -q -o "$1" -d "$dir"; }
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qq -o "$jar" -d "$2"
    done
    return 0
}

res=() packages=()
for aar in "$target"/aar-files/main/*.aar; do
    extract "$aar" "$target/classes"
    dir="$target/aar/$(basename "$aar" .aar)"
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
for aar in "$target"/aar-files/test/*.aar; do
    [ -f "$target/aar-files/main/$(basename "$aar")" ] || extract "$aar" "$target/test-classes"
done

mkdir -p "$target/generated-sources/aapt" "$target/android"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/aapt" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$target/android/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/android/resources.ap_
android_custom_package=studio.obnodex.numberroadapp
EOF

[ -f "$keystore" ] || keytool -genkeypair -alias localhost -keyalg RSA -keysize 2048 -validity 3650 \
    -dname CN=localhost -ext san=dns:localhost,ip:127.0.0.1 -storetype PKCS12 \
    -keystore "$keystore" -storepass changeit -keypass changeit
