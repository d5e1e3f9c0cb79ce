#!/usr/bin/env bash
# Build step run by pom.xml (antrun, generate-sources): unpacks the AARs that
# maven-dependency-plugin copied into target/aar/{main,test}, puts their classes on the
# class path (target/classes, target/test-classes), runs Debian's aapt over src/main/res and
# the AARs' res to make R and a resources APK, and writes Robolectric's test_config.properties.
set -euo pipefail
base=$1
target=$2
framework=/usr/share/android-framework-res/framework-res.apk
own_packages=com.beltavo.voicebase:com.beltavo.voicesdk:com.lk.games.sdk:com.lormetro.bear:com.example.jasonutil:com.dratador.shortcut

mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/tmp" \
    "$target/generated-sources/r"
rm -rf "$target/aar-x"

# unjar <jar> <dir>: the classes and resources of a jar, without signatures and module data
unjar() {
    unzip -qo "$1" -d "$2" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' \
        'META-INF/*.DSA' 'META-INF/versions/*' 'module-info.class' 2>/dev/null || [ $? -eq 11 ]
}

res_args=()
packages=()
for kind in main test; do
    [ -d "$target/aar/$kind" ] || continue
    out=$target/classes
    [ $kind = test ] && out=$target/test-classes
    for aar in "$target"/aar/$kind/*.aar; do
        [ -e "$aar" ] || continue
        name=$(basename "$aar" .aar)
        [ $kind = test ] && [ -e "$target/aar/main/$name.aar" ] && continue
        dir=$target/aar-x/$name
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        # a pre-AndroidX library names support classes: rewrite them to AndroidX, as Gradle's jetifier does
        case $name in androidx.*|com.google.android.material.*) ;;
            *) [ -f "$dir/classes.jar" ] && python3 "$base/src/build/jetify.py" "$dir/classes.jar" ;; esac
        [ -f "$dir/classes.jar" ] && unjar "$dir/classes.jar" "$out"
        for jar in "$dir"/libs/*.jar; do [ -e "$jar" ] && unjar "$jar" "$out"; done
        [ $kind = main ] || continue
        if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            # aapt v1 reads no aapt2-era forms: rewrite them in the unpacked copy
            find "$dir/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
                -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
                -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
                -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' \
                -e 's#<dimen name="([^"]*)">([0-9.]+)%</dimen>#<item type="fraction" name="\1">\2%</item>#g'
            find "$dir/res" -path '*/layout*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
                -e 's#"@id/#"@+id/#g'
            res_args+=(-S "$dir/res")
        fi
        if [ -s "$dir/R.txt" ] && [ -f "$dir/AndroidManifest.xml" ]; then
            pkg=$(sed -n -E 's/.*package="([^"]*)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
            [ -n "$pkg" ] && packages+=("$pkg")
        fi
    done
done

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")

extra=$own_packages
for p in "${packages[@]}"; do extra=$extra:$p; done

aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
    -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
    -J "$target/generated-sources/r" -F "$target/resources.apk" \
    --extra-packages "$extra"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/resources.apk
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.ixvodor.live
EOF
