#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin, generate-sources) from the project root: unpacks
# the AARs that maven-dependency-plugin copied to target/aars, puts their classes into
# target/classes (androidx.test's into target/test-classes), makes R and target/resources.ap_
# with Debian's aapt from the app's and every AAR's resources, and tells Robolectric where they are.
set -euo pipefail
t=target
rm -rf $t/aar
mkdir -p $t/aar $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
res=()
packages=()
for aar in $(cd $t/aars && find . -name '*.aar' -printf '%P\n' | sort); do
    dir=$t/aar/${aar%.aar}
    mkdir -p "$dir"
    unzip -qo "$t/aars/$aar" -d "$dir"
    classes=$t/classes
    case $aar in androidx/test/*) classes=$t/test-classes ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d $classes; fi
    done
    if [ -d "$dir/res" ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -J $t/generated-sources/r -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPERTIES
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.belmeria.urdusms
PROPERTIES
