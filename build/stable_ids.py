"""Prints aapt2's --stable-ids lines for every resource in the committed R classes, so that
the linked resources keep the ids the code was written against."""
import re, sys

ids = {}
for path in sys.argv[1:]:
    kind = None
    for line in open(path, encoding="utf-8"):
        m = re.match(r"\s*public static final class (\w+)", line)
        if m:
            kind = m.group(1)
            continue
        m = re.match(r"\s*public static int (\w+) = (-?\d+);", line)
        if m and kind != "styleable":
            name = m.group(1).replace("_", ".") if kind == "style" else m.group(1)
            ids[f"{kind}/{name}"] = int(m.group(2))
for key, value in sorted(ids.items(), key=lambda kv: kv[1]):
    print(f"com.renvofen.vip:{key} = 0x{value & 0xffffffff:08x}")
