#!/bin/bash
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin has
# copied every AAR dependency to target/aar. It
#  1. unzips each AAR, and its classes.jar (and libs/*.jar) into target/classes,
#     where javac and surefire both find them;
#  2. compiles src/main/res, stubs/res and every AAR's res/ with aapt into
#     target/generated-sources/r/**/R.java and target/resources.ap_, which Robolectric
#     loads (src/test/resources/com/android/tools/test_config.properties).
# Needs: bash, unzip, sed, and Debian's aapt and android-framework-res (API 29).
set -eu
cd "$(dirname "$0")/../.."
T=target
res=()
pkgs=
for aar in $T/aar/*.aar; do
  d=${aar%.aar}
  rm -rf "$d" && mkdir -p "$d" && unzip -q "$aar" -d "$d"
  case ${d##*/} in
    # The support library (for material-dialogs) has a few classes that androidx also
    # has: androidx's win (-n: never overwrite). Its resources clash with androidx's,
    # which hold them all: its code gets R classes from those (below).
    com.android.support.*|android.arch.*) support=yes; overwrite=-n ;;
    *) support=no; overwrite=-o ;;
  esac
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q $overwrite "$jar" -d $T/classes; fi
  done
  if [ -d "$d/res" ] && [ $support = no ]; then
    # aapt 1 knows <item type="id" name="x"/>, not the <id name="x"/> of newer AARs
    find "$d/res" -path '*/values*' -name '*.xml' \
      -exec sed -i 's/<id name=\("[^"]*"\) *\/>/<item type="id" name=\1\/>/g' {} +
    res+=(-S "$d/res")
  fi
  # An R class for each library whose code uses one (AARs ship none)
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -f "$d/classes.jar" ] && unzip -p "$d/classes.jar" | grep -aq "${pkg//.//}/R\\$"; then
    pkgs=$pkgs:$pkg
  fi
done
# The stand-ins in stubs/ that read their own R (custom view attributes)
for pkg in $(cat stubs/r-packages 2>/dev/null); do pkgs=$pkgs:$pkg; done
mkdir -p $T/generated-sources/r
# The first -S wins where two define a resource: the app's own res come first.
aapt package -f -m --auto-add-overlay \
  -I /usr/share/android-framework-res/framework-res.apk \
  -M src/main/AndroidManifest.xml -S src/main/res -S stubs/res "${res[@]}" \
  --extra-packages "${pkgs#:}" \
  -J $T/generated-sources/r -F $T/resources.ap_
# The app keeps its Manifest.java (the custom permissions) in src/main/java
rm -f $T/generated-sources/r/com/vellenor/cmeeonline/Manifest.java
