#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks the AAR dependencies onto the class paths,
# makes R and the resources apk with Debian's aapt, and builds the empty native-lib for this machine.
set -euo pipefail
base=$1
target=$base/target
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$target/aar-unpacked" "$target/generated-sources/r"
mkdir -p "$target/aar-unpacked" "$target/generated-sources/r" "$target/android" "$target/native" \
    "$target/classes" "$target/test-classes"
res_args=()
packages=()
for kind in main test; do
    [ "$kind" = main ] && out=$target/classes || out=$target/test-classes
    for aar in "$target/aar-$kind"/*.aar; do
        [ -e "$aar" ] || continue
        dir=$target/aar-unpacked/$(basename "$aar" .aar)
        mkdir -p "$dir"
        (cd "$dir" && jar xf "$aar")
        for classes in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -e "$classes" ] && (cd "$out" && jar xf "$classes")
        done
        if [ "$kind" = main ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            # aapt 1 reads no aapt2-style <id name="x"/> in values files.
            find "$dir/res" -path '*/values*' -name '*.xml' -exec \
                sed -i -E 's#<id name="([^"]+)"( )?/>#<item type="id" name="\1"/>#g' {} +
            res_args+=(-S "$dir/res")
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        fi
    done
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
    -A "$base/src/main/assets" -I "$framework" -J "$target/generated-sources/r" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -0 json -0 html -0 webp -0 png -F "$target/android/resources.ap_"
gcc -shared -fPIC -o "$target/native/libnative-lib.so" "$base/src/main/cpp/native-lib.c"
