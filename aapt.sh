#!/bin/sh
# Unpacks the AAR dependencies and links the app's resources with Debian's aapt.
# Called by Maven in the generate-sources phase; see pom.xml.
set -e
T=target
mkdir -p $T/classes $T/test-classes $T/generated-sources/aapt $T/aar-x

# unpack AAR FOLDER CLASSES: unzips the AAR into FOLDER and its classes into CLASSES.
unpack() {
    rm -rf "$2" && mkdir -p "$2" && unzip -q -o "$1" -d "$2"
    [ ! -f "$2/classes.jar" ] || unzip -q -o "$2/classes.jar" -d "$3" -x 'META-INF/*'
}

RES=""
PKGS=""
for aar in $T/aars/*.aar; do
    d=$T/aar-x/$(basename "$aar" .aar)
    unpack "$aar" "$d" $T/classes
    if [ -d "$d/res" ]; then
        RES="$RES -S $d/res"
        p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
        PKGS="$PKGS${PKGS:+:}$p"
    fi
done
for aar in $T/test-aars/*.aar; do
    [ -f "$aar" ] || continue
    unpack "$aar" $T/aar-x/test-$(basename "$aar" .aar) $T/test-classes
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J $T/generated-sources/aapt -F $T/app.ap_ --extra-packages "$PKGS"
# The committed R.java is the app's R.
rm -f $T/generated-sources/aapt/one/soko/letszero/R.java
