#!/bin/bash
# Compiles R.java, packs src/main/res under R's ids, and fails unless the packed table holds exactly R's ids.
set -eo pipefail
r=src/main/java/com/valmera/Komaro/R.java t=target
rm -rf $t && mkdir -p $t
javac -d $t $r
# R writes a style's dots as underscores.
awk '/ class /{k=$5} / = 0x/{n=$4; if(k=="style")gsub("_",".",n); print k"/"n" = "substr($6,1,10)}' $r | sort >$t/r.txt
sed 's/^/com.valmera.Komaro:/' $t/r.txt >$t/ids.txt
aapt2 compile --dir src/main/res -o $t/res.zip
aapt2 link -o $t/app.apk --manifest src/main/AndroidManifest.xml --stable-ids $t/ids.txt $t/res.zip
aapt2 dump resources $t/app.apk | awk '$1=="resource"{print $3" = "$2}' | sort >$t/packed.txt
diff $t/r.txt $t/packed.txt || { echo '0 passed, 1 failed'; exit 1; }
echo '1 passed, 0 failed'
