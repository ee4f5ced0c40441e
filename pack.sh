#!/bin/sh
# Packs the app's manifest and resources with aapt under R.java's ids into target/app.ap_,
# and points Robolectric at it. Called by the build: sh pack.sh ANDROID_ALL_JAR MONITOR_AAR
set -e
mkdir -p target/ids/values target/monitor target/test-classes/com/android/tools
awk '/ class / { type = $5 }
  / static int / { name = $4; if (type == "style") gsub("_", ".", name); sub(";", "", $6)
    print "  <public type=\"" type "\" name=\"" name "\" id=\"" $6 "\"/>" }
  BEGIN { print "<resources>" } END { print "</resources>" }' \
  src/main/java/com/dalvevo/app/R.java > target/ids/values/public.xml
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S target/ids \
  -I "$1" -F target/app.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$PWD/target/app.ap_" \
  "$PWD/src/main/AndroidManifest.xml" > target/test-classes/com/android/tools/test_config.properties
cd target/monitor && jar xf "$2" classes.jar
