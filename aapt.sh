#!/bin/sh
# Unpacks the AAR dependencies and links the app's resources with Debian's aapt.
# Called by Maven in the generate-sources phase; see pom.xml.
set -e
T=target
mkdir -p $T/classes $T/test-classes $T/generated-sources/aapt $T/aar-x
RES=""
PKGS=""
for aar in $T/aars/*.aar; do
    d=$T/aar-x/$(basename "$aar" .aar)
    rm -rf "$d" && mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $T/classes -x 'META-INF/*'
    if [ -d "$d/res" ]; then
        RES="$RES -S $d/res"
        p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
        PKGS="$PKGS${PKGS:+:}$p"
    fi
done
for aar in $T/test-aars/*.aar; do
    [ -f "$aar" ] || continue
    d=$T/aar-x/test-$(basename "$aar" .aar)
    rm -rf "$d" && mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $T/test-classes -x 'META-INF/*'
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J $T/generated-sources/aapt -F $T/app.ap_ --extra-packages "$PKGS"
# The committed R.java is the app's R.
rm -f $T/generated-sources/aapt/one/soko/letszero/R.java
