#!/usr/bin/env bash
# Android side of the Maven build (run by the pom in generate-sources, from the project root).
# 1. Links each source file of src/main/java and stubs/java that build/not-in-build.txt does not
#    name into target/srcs, the one source root that javac and kotlinc see; the tests likewise
#    into target/test-srcs.
# 2. Unpacks each AAR (target/aars, copied by maven-dependency-plugin): its classes go to
#    target/classes (javac, tests) and target/aar-classes (kotlinc), its res/ to aapt.
# 3. Runs Debian's aapt: R for com.yz.live, every package whose R the code imports and every AAR
#    package; R2 (ButterKnife's copy of R) beside each project R; the resource APK that Robolectric
#    loads (with src/main/assets), named with the manifest in com/android/tools/test_config.properties.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t=${1:-$base/target}            # the build directory
list_file=${2:-$base/build/not-in-build.txt}
cd "$base"

# 1. sources (and the tests, into target/test-srcs, under the same list)
list=$(grep -vE '^\s*(#|$)' "$list_file" | sed 's/\s*#.*//; s/\s*$//' || true)
for pair in srcs:src/main/java srcs:stubs/java test-srcs:src/test/java; do
  out=$t/${pair%%:*}; root=${pair#*:}
  [ "$root" = src/main/java ] || [ "$root" = src/test/java ] && { rm -rf "$out"; mkdir -p "$out"; }
  [ -d "$root" ] || continue
  (cd "$root" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||') |
  awk -v list="$list" 'BEGIN { n = split(list, ex, "\n") }
       { for (i = 1; i <= n; i++) if (ex[i] != "" && (index($0, ex[i]) == 1)) next; print }' |
  while IFS= read -r f; do
    mkdir -p "$out/$(dirname "$f")"
    ln -sf "$base/$root/$f" "$out/$f"
  done
done

# 2. AARs
mkdir -p "$t/aar" "$t/classes" "$t/aar-classes"
resdirs=(); pkgs=()
for aar in "$t"/aars/*.aar; do
  name=$(basename "$aar" .aar); d=$t/aar/$name
  if [ ! -d "$d" ] || [ "$aar" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      for out in "$t/classes" "$t/aar-classes"; do
        [ -f "$j" ] && { unzip -qqo "$j" -d "$out" -x 'META-INF/*' >/dev/null 2>&1 || true; }
      done
    done
    # Debian's aapt (Android 10) knows <item type="id">, not the newer <id> tag.
    [ -d "$d/res" ] && find "$d/res" -name '*.xml' -path '*values*' -exec \
      sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
  fi
  # The old support library (ARouter's ActivityCompat) is there for its classes; its resources
  # define androidx's attributes a second time.
  case $name in support-*) ;; *) [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && resdirs+=(-S "$d/res") ;; esac
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done

# 3. resources
gen=$t/generated-sources/r
rm -rf "$gen"; mkdir -p "$gen"
own="com.yz.live.basicres com.yz.live.basiclib com.yz.live.calrovex com.yz.live.usercp com.yz.live.trendscp com.yz.live.discovercp com.yz.live.cpservice com.yz.live.recommendcp com.yz.live.logincp"
extra=$(echo $own "${pkgs[@]}" | tr ' ' '\n' | sort -u | grep -vx com.yz.live | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" --extra-packages "$extra" -F "$t/resources.ap_"
for p in com.yz.live $own; do
  d=$gen/${p//.//}
  sed 's/public final class R {/public final class R2 {/' "$d/R.java" > "$d/R2.java"
done
mkdir -p "$t/classes/com/android/tools"
cat > "$t/classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.yz.live
P
