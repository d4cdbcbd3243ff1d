#!/usr/bin/env bash
# Build step, run by Maven in generate-sources (pom.xml, exec "prepare"): $1 is the target folder.
#  1. unpacks the AARs that maven-dependency-plugin copied (classes into target/classes or target/test-classes);
#  2. filters their res/ for Debian's aapt v1 (API 29 framework), see filter_res;
#  3. links src/main/res with them: the app's R (and the R of the project's other packages), the resource APK;
#  4. writes each library's R from its R.txt with the ids of the linked app, and Robolectric's test config;
#  5. copies src/main/java, less the entries of out-of-build.txt, to target/scoped-java (the compilers' source root).
set -euo pipefail
T="$1"
ROOT="$(cd "$(dirname "$0")/.." && pwd)"
FW=/usr/share/android-framework-res/framework-res.apk
APP_PACKAGE=com.jalvalor.androidtv
# other R classes the code imports that no library supplies: written by aapt as copies of the app's R
OWN_PACKAGES=com.bitmovin.player:com.jalvalor.alwayson

mkdir -p "$T/classes" "$T/test-classes" "$T/aar"

# 1. AARs: classes.jar and libs/*.jar into the class path; res/, R.txt and the manifest kept per AAR
unpack() { # aar, classes folder
  local name dir
  name="$(basename "$1" .aar)"; dir="$T/aar/$name"
  [ -f "$dir/.done" ] && return 0
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -q -o "$1" -d "$dir" 'classes.jar' 'libs/*' 'res/*' 'R.txt' 'AndroidManifest.xml' 2>/dev/null || true
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    # exit 11: none of the excluded names is in this jar
    [ -f "$jar" ] && { unzip -q -o "$jar" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' -d "$2" 2>/dev/null || [ $? -eq 11 ]; }
  done
  touch "$dir/.done"
}
for aar in "$T"/aars/main/*.aar; do unpack "$aar" "$T/classes"; done
for aar in "$T"/aars/all/*.aar; do
  [ -f "$T/aars/main/$(basename "$aar")" ] || unpack "$aar" "$T/test-classes"
done

# classes compiled from sources that are now out of the build would hide their absence: keep only the libraries'
for aar in "$T"/aars/main/*.aar; do
  for jar in "$T/aar/$(basename "$aar" .aar)/classes.jar" "$T/aar/$(basename "$aar" .aar)"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -Z1 "$jar"; fi
  done
done | sort -u > "$T/classes.libs"
(cd "$T/classes" && find . -type f -name '*.class' | sed 's|^\./||' | sort | comm -23 - "$T/classes.libs" | xargs -r rm -f)

# 2. aapt v1 rejects a few things in the AARs' res; each rewrite below is one of them
FRAMEWORK_ATTRS="$T/framework-attrs.txt"
[ -s "$FRAMEWORK_ATTRS" ] || aapt dump resources "$FW" | sed -n 's/.* android:attr\/\([A-Za-z0-9_]*\):.*/\1/p' | sort -u > "$FRAMEWORK_ATTRS"
filter_res() { # res folder in, res folder out
  rm -rf "$2"; mkdir -p "$2"
  local d q
  for d in "$1"/*/; do
    q="$(basename "$d")"
    # folders for API 30 and up (system colours, lStar) are left out
    if [[ "$q" =~ -v([0-9]+)$ ]] && [ "${BASH_REMATCH[1]}" -ge 30 ]; then continue; fi
    cp -r "$d" "$2/$q"
  done
  FRAMEWORK_ATTRS="$FRAMEWORK_ATTRS" perl -0777 -i -pe '
    BEGIN { local $/ = "\n"; open F, $ENV{FRAMEWORK_ATTRS}; %fw = map { chomp; ($_, 1) } <F>; close F; }
    s{<id name="([^"]+)"\s*/>}{<item name="$1" type="id"/>}g;                 # <id> items
    s{<attr ([^>]*?)\s*format="[^"]*"([^>]*name="android:)}{<attr $1$2}g;       # no format= on android: attrs
    s{(<attr name="android:[^"]*")\s+format="[^"]*"}{$1}g;
    s{<attr name="android:(\w+)"\s*/>\s*}{$fw{$1} ? $& : ""}ge;                 # android: attrs newer than API 29
    s{<item name="android:(\w+)"[^>]*>[^<]*</item>\s*}{$fw{$1} ? $& : ""}ge;
    s{\s+android:(\w+)="[^"]*"}{$fw{$1} ? $& : ""}ge;
    s{<dimen name="([^"]+)">([^<]*%)</dimen>}{<item name="$1" type="dimen">$2</item>}g;  # fractions as dimen
  ' $(find "$2" -name '*.xml')
  # material's <macro>s: each @macro/x use replaced by its value, then the macros deleted
  if grep -rqs '<macro ' "$2"; then
    grep -rhos '<macro name="[^"]*">[^<]*</macro>' "$2" > "$2.macros" || true
    MACROS="$2.macros" perl -0777 -i -pe '
      BEGIN { local $/ = "\n"; open M, $ENV{MACROS}; while (<M>) { $m{$1} = $2 if /<macro name="([^"]*)">([^<]*)<\/macro>/ } close M; }
      1 while s{\@macro/([\w.]+)}{$m{$1}}g;
      s{\s*<macro name="[^"]*">[^<]*</macro>}{}g;
    ' $(find "$2" -name '*.xml')
    rm -f "$2.macros"
  fi
  # ids used as @id/x before any @+id/x declares them
  local ids
  ids="$(grep -rhoE '@id/[A-Za-z0-9_]+' "$2" | sed 's/@id\///' | sort -u | comm -23 - <(grep -rhoE '<item name="[A-Za-z0-9_]+" type="id"' "$2" | sed 's/<item name="\([^"]*\)".*/\1/' | sort -u))" || true
  if [ -n "$ids" ]; then
    mkdir -p "$2/values"
    { echo '<resources>'; for i in $ids; do echo "<item name=\"$i\" type=\"id\"/>"; done; echo '</resources>'; } > "$2/values/ids-used-before-declared.xml"
  fi
}
LIB_RES=()
for dir in "$T"/aar/*/; do
  name="$(basename "$dir")"
  [ -d "$dir/res" ] || continue
  [ -f "$T/aars/main/$name.aar" ] || continue
  if [ ! -f "$T/res-filtered/$name.done" ]; then
    filter_res "$dir/res" "$T/res-filtered/$name"
    touch "$T/res-filtered/$name.done"
  fi
  LIB_RES+=(-S "$T/res-filtered/$name")
done

# 3. link
GEN="$T/generated-sources/r"
rm -rf "$GEN" "$T/rtxt"; mkdir -p "$GEN" "$T/rtxt"
ASSETS=(); [ -d "$ROOT/src/main/assets" ] && ASSETS=(-A "$ROOT/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$ROOT/src/main/AndroidManifest.xml" -S "$ROOT/src/main/res" "${LIB_RES[@]}" "${ASSETS[@]}" \
  -I "$FW" -J "$GEN" --output-text-symbols "$T/rtxt" --extra-packages "$OWN_PACKAGES" -F "$T/resources.ap_"

# 4. library R classes (non-final, like a library's), ids from the app's R.txt
for dir in "$T"/aar/*/; do
  [ -s "$dir/R.txt" ] && [ -f "$dir/AndroidManifest.xml" ] || continue
  [ -f "$T/aars/main/$(basename "$dir").aar" ] || continue
  pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
  case ":$APP_PACKAGE:$OWN_PACKAGES:" in *":$pkg:"*) continue ;; esac
  out="$GEN/${pkg//.//}/R.java"
  [ -f "$out" ] && continue
  mkdir -p "$(dirname "$out")"
  PKG="$pkg" APP_R="$T/rtxt/R.txt" perl -e '
    open A, $ENV{APP_R} or die; my %v;
    while (<A>) { chomp; $v{"$2 $3"} = $4 if /^(int\[\]|int) (\w+) (\w+) (.*)$/; }
    my %by;
    while (<STDIN>) {
      chomp; next unless /^(int\[\]|int) (\w+) (\w+) (.*)$/;
      my ($t, $type, $n, $own) = ($1, $2, $3, $4);
      my $val = $v{"$type $n"};
      # an android: attr that the API-29 framework lacks (lStar) stands at the index of its app: twin
      $val = $v{"$type $1_$2"} if !defined $val and $n =~ /^(\w+?)_android_(\w+)$/;
      $val = $own unless defined $val;
      push @{$by{$type}}, "    public static $t $n = $val;";
    }
    print "package $ENV{PKG};\n\npublic final class R {\n";
    for my $type (sort keys %by) { print "  public static final class $type {\n", join("\n", @{$by{$type}}), "\n  }\n"; }
    print "}\n";
  ' < "$dir/R.txt" > "$out"
done

# Robolectric's test config: the manifest, the linked resources, the R package
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PACKAGE
EOF

# 5. in-scope sources
rm -rf "$T/scoped-java"
cp -a "$ROOT/src/main/java" "$T/scoped-java"
# untracked, for work in progress: build/local-in.txt (path prefixes to build though listed), build/local-out.txt (more to leave out)
LOCAL_IN=$(sed -e 's/[[:space:]].*//' "$ROOT/build/local-in.txt" 2>/dev/null | grep . | paste -sd'|' || true)
{ sed -e 's/#.*//' -e 's/[[:space:]].*//' "$ROOT/out-of-build.txt" | { if [ -n "$LOCAL_IN" ]; then grep -vE "^($LOCAL_IN)" || true; else cat; fi; }
  sed -e 's/[[:space:]].*//' "$ROOT/build/local-out.txt" 2>/dev/null || true; } | while read -r entry; do
  if [ -n "$entry" ]; then rm -rf "$T/scoped-java/$entry"; fi
done
exit 0
