#!/bin/sh
# Puts the Android libraries (AARs) on the class path, as the Android build does:
# each AAR's classes.jar is unpacked into the class output, and where the AAR has resources (R.txt)
# its R class is generated (an AAR's R.txt holds 0x0 placeholders, so ids are numbered from 0x7f700001
# on with one running count across all AARs: no two libraries share an id).
# Usage: unpack-aars.sh AAR_DIR CLASSES_DIR GENERATED_SOURCES_DIR
set -e
aars=$1; classes=$2; gen=$3
mkdir -p "$classes" "$gen"
cd "$aars"
offset=0
for f in *.aar; do
    d=${f%.aar}
    mkdir -p "$d"
    (cd "$d" && unzip -q -o "../$f" classes.jar R.txt AndroidManifest.xml 2>/dev/null || true)
    (cd "$classes" && unzip -q -o "$aars/$d/classes.jar" -x 'META-INF/*')
    if [ -s "$d/R.txt" ]; then
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
        out="$gen/$(echo "$pkg" | tr . /)"
        mkdir -p "$out"
        sort -s -k2,2 "$d/R.txt" | awk -v pkg="$pkg" -v offset="$offset" '
            BEGIN { print "package " pkg ";\n\npublic final class R {" }
            $2 != type { if (type != "") print "    }"; type = $2; print "    public static final class " type " {" }
            $1 == "int[]" { v = $0; sub(/^[^{]*/, "", v); print "        public static int[] " $3 " = " v ";"; next }
            { v = $4; if (v == "0x0" && type != "styleable") v = sprintf("0x%x", 2138046464 + offset + NR); print "        public static int " $3 " = " v ";" }
            END { if (type != "") print "    }"; print "}" }' > "$out/R.java"
        offset=$((offset + $(wc -l < "$d/R.txt")))
    fi
done
