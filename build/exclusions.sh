#!/usr/bin/env bash
# Finds the first-commit files that do not compile yet: compiles everything, drops the files with errors and
# repeats until the rest compiles, then writes build/excluded.txt. Errors in other files (stubs/, new files) are
# printed, since those must always compile. With --why FILE it prints the errors that dropped FILE.
set -uo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
cd "$base"
work=$base/target/exclusions
why=${2:-}
[ "${1:-}" = --why ] && { grep -h -A4 "^src/main/java/$why:" "$work"/errors.* 2>/dev/null; exit 0; }
mkdir -p target
while ! mkdir target/.lock 2>/dev/null; do sleep 5; done
trap 'rmdir "$base/target/.lock"' EXIT
mvn -q generate-sources -o >/dev/null 2>&1 || mvn -q generate-sources || exit 1
mvn -q dependency:build-classpath -Dmdep.outputFile="$base/target/cp.txt" -Dmdep.includeScope=compile -o >/dev/null 2>&1 \
  || mvn -q dependency:build-classpath -Dmdep.outputFile="$base/target/cp.txt" -Dmdep.includeScope=compile >/dev/null
# the AARs' own jars, not target/classes, where classes of files compiled before could hide an error
aars=$(ls "$base"/target/aars/main/*/classes.jar "$base"/target/aars/main/*/libs/*.jar 2>/dev/null | paste -sd:)
cp="$aars:$(cat "$base/target/cp.txt" | tr ':' '\n' | grep -v '\.aar$' | paste -sd:)"
first=$(git rev-list --max-parents=0 HEAD | tail -n 1)
git ls-tree -r --name-only "$first" -- src/main/java | sed 's|^src/main/java/||' | sort > "$work.first" 2>/dev/null \
  || { mkdir -p "$(dirname "$work")"; git ls-tree -r --name-only "$first" -- src/main/java | sed 's|^src/main/java/||' | sort > "$work.first"; }
rm -rf "$work"; mkdir -p "$work/out"
find src/main/java -name '*.java' | sed 's|^src/main/java/||' | sort > "$work/all"
: > "$work/dropped"
round=0
while :; do
  round=$((round + 1))
  { grep -vxF -f "$work/dropped" "$work/all" | sed 's|^|src/main/java/|'; find stubs target/generated-sources/r -name '*.java' 2>/dev/null; } > "$work/files"
  rm -rf "$work/out"; mkdir -p "$work/out"
  javac -nowarn -proc:none -encoding UTF-8 -source 8 -target 8 -Xmaxerrs 1000000 -cp "$cp" -d "$work/out" @"$work/files" > "$work/errors.$round" 2>&1
  bad=$(grep -oE '^[^ :]+\.java:[0-9]+: error' "$work/errors.$round" | sed -E 's/:[0-9]+: error$//' | sort -u)
  [ -z "$bad" ] && break
  mine=$(echo "$bad" | grep '^src/main/java/' | sed 's|^src/main/java/||' | grep -xF -f "$work.first")
  other=$(echo "$bad" | grep -vxF -f <(echo "$mine" | sed 's|^|src/main/java/|'))
  if [ -n "$other" ]; then
    echo "Files that must compile but do not (round $round):"; echo "$other"
    grep -A3 -F -f <(echo "$other" | sed 's|$|:|') "$work/errors.$round" | head -200
    echo "$other" | sed 's|^src/main/java/||' >> "$work/broken"
  fi
  echo "$mine" | sed '/^$/d' >> "$work/dropped"
  [ -n "$other" ] && echo "$other" | grep "^src/main/java/" | sed 's|^src/main/java/||' >> "$work/dropped"
  if [ -n "$other" ] && echo "$other" | grep -qv '^src/main/java/'; then echo "stubs/ or R do not compile"; exit 1; fi
  echo "round $round: dropped $(echo "$mine" | wc -l), $(wc -l < "$work/dropped") in all" >&2
done
sort -u "$work/dropped" | sed '/^$/d' | grep -vxF -f <(sort -u "$work/broken" 2>/dev/null; echo /) | sed 's|\$|$$|g' > build/excluded.txt
echo "compiles: $(($(wc -l < "$work/all") - $(wc -l < build/excluded.txt))) of $(wc -l < "$work/all") files; excluded: $(wc -l < build/excluded.txt)"
[ -s "$work/broken" ] && { echo "new files that do not compile:"; sort -u "$work/broken"; exit 1; }
exit 0
