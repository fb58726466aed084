#!/bin/bash
# Run by Maven in generate-sources: puts the AARs' classes on the class path and links the app's
# resources with theirs into R and target/resources.ap_ for Robolectric.
set -e
cd "$(dirname "$0")"
t=target
rm -rf $t/aar/x $t/generated-sources/r
mkdir -p $t/aar/x $t/generated-sources/r $t/classes $t/test-classes/com/android/tools
res=()
pkgs=()
for a in $t/aar/main/*.aar $t/aar/test/*.aar; do
    [ -f "$a" ] || continue
    d=$t/aar/x/$(basename "$a" .aar)
    unzip -qo "$a" -d "$d"
    out=$t/classes
    case $a in $t/aar/test/*) out=$t/test-classes ;; esac
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d $out
    done
    [ $out = $t/classes ] || continue
    pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"/AndroidManifest.xml | head -1))
    # The support library's own res clash with androidx's: only R is made for its packages.
    case $a in *com.android.support*|*android.arch*) ;; *) [ -d "$d"/res ] && res+=(-S "$d"/res) ;; esac
done
# aapt 10 reads no <id name="x"/> in values
grep -rl '<id name=' $t/aar/x/*/res/values* | xargs -r sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g'
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
    -J $t/generated-sources/r -F $t/resources.ap_ --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=cn.velbelor.wtfq
P
