#!/usr/bin/env bash
# Android steps of the Maven build (run by exec-maven-plugin in generate-sources, from the project root):
# unpack the AARs that build-classpath listed, put their classes on the class path, link all resources
# with one aapt run, and write R.java for the app and for the library packages that some code reads.
set -euo pipefail
framework_res=$1
t=target
aars=$t/aar
gen=$t/generated-sources/r
rm -rf "$aars" "$gen" "$t/assets"
mkdir -p "$aars" "$gen" "$t/assets" "$t/classes" "$t/test-classes"

split() { tr ':' '\n' < "$1" | grep -v '^$' || true; }

# Unpack every AAR into a folder of its own (two different AARs are both named runtime-1.1.1.aar).
n=0; res=(); abs_res=(); pkgs=()
for aar in $(split $t/aars-main.txt); do
  n=$((n + 1)); d=$aars/$n-$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$d"
  if [ -f "$d/classes.jar" ]; then
    # ActionBarSherlock's Watson is replaced by stubs/android/support/v4/app/Watson.java.
    unzip -qq -o "$d/classes.jar" -d "$t/classes" -x 'R.class' '*/R.class' '*/R$*.class' 'android/support/v4/app/Watson*.class' 2>/dev/null || true
  fi
  for jar in "$d"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$t/classes" -x 'META-INF/*'; done
  [ -d "$d/assets" ] && cp -r "$d/assets/." "$t/assets/"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
  if [ -d "$d/res" ]; then
    case "$aar" in
      *actionbarsherlock*) abs_res+=(-S "$d/res") ;;
      *) res+=(-S "$d/res") ;;
    esac
  fi
done
# Test AARs (androidx.test monitor, espresso idling resource): classes only.
for aar in $(split $t/aars-test.txt); do
  grep -qF "$aar" $t/aars-main.txt && continue
  d=$aars/test-$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qq -o "$d/classes.jar" -d "$t/test-classes" -x 'R.class' '*/R.class' '*/R$*.class' 2>/dev/null || true
done

# ActionBarSherlock defines attrs that appcompat and design define with other formats: appcompat's win,
# ABS's own definitions of them become plain references.
if [ ${#abs_res[@]} -gt 0 ]; then
  python3 - "${abs_res[1]}" $(printf '%s\n' "${res[@]}" | grep -v '^-S$') <<'PY'
import re, sys, glob
abs_dir, others = sys.argv[1], sys.argv[2:]
defined = set()
for o in others:
    for f in glob.glob(o + "/values*/*.xml"):
        s = open(f, encoding="utf-8").read()
        for tag in re.findall(r'<attr\s[^>]*>', s):
            name = re.search(r'\sname="([^"]+)"', tag)
            if name and ("format=" in tag or not tag.endswith("/>")):
                defined.add(name.group(1))
for f in glob.glob(abs_dir + "/values*/*.xml"):
    s = open(f, encoding="utf-8").read()
    def plain(m):
        return '<attr name="%s"/>' % m.group(1) if m.group(1) in defined else m.group(0)
    # an attr with children (enum/flag values) or with a format
    s2 = re.sub(r'<attr\s+name="([^"]+)"[^>/]*>.*?</attr>', plain, s, flags=re.S)
    s2 = re.sub(r'<attr\s+name="([^"]+)"\s+format="[^"]*"\s*/>', plain, s2)
    # top-level duplicates are dropped: the reference is only valid inside a declare-styleable
    out, depth = [], 0
    for part in re.split(r'(<declare-styleable[^>]*>|</declare-styleable>)', s2):
        if part.startswith("<declare-styleable"): depth = 1
        elif part.startswith("</declare-styleable"): depth = 0
        elif depth == 0:
            part = re.sub(r'<attr name="([^"]+)"/>', lambda m: '' if m.group(1) in defined else m.group(0), part)
        out.append(part)
    s2 = "".join(out)
    if s2 != s:
        open(f, "w", encoding="utf-8").write(s2)
PY
fi

[ -d src/main/assets ] && cp -r src/main/assets/. "$t/assets/"

# R only for the packages whose R some class or source reads.
extra=()
for pkg in "${pkgs[@]}"; do
  [ "$pkg" = com.almelix.mydiary ] && continue
  p=${pkg//.//}
  if grep -rqF --include='*.class' "$p/R\$" "$t/classes" 2>/dev/null || grep -rqF "$pkg.R" src/main/java stubs 2>/dev/null; then
    extra+=("$pkg")
  fi
done
extra_csv=$(printf '%s\n' "${extra[@]}" | sort -u | paste -sd: -)

app_res=(); [ -d src/main/res ] && app_res=(-S src/main/res)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework_res" \
  "${app_res[@]}" "${res[@]}" "${abs_res[@]}" -A "$t/assets" -J "$gen" -F "$t/resources.ap_" \
  --extra-packages "$extra_csv"
# The tree holds its own com.almelix.mydiary.Manifest.
rm -f "$gen/com/almelix/mydiary/Manifest.java"
