#!/bin/sh
# Stops the WHI server's own MariaDB started by StartMySQLService.sh.
cd "$(dirname "$0")/.." || exit 1
PID_FILE="$(pwd)/$(sed -n 's/^pid-file[ ]*=[ ]*//p' my.cnf | head -n 1)"
[ -f "$PID_FILE" ] || { echo "MySQL server is not running"; exit 0; }
PID=$(cat "$PID_FILE")
kill "$PID" 2> /dev/null
while kill -0 "$PID" 2> /dev/null; do
  sleep 1
done
echo "MySQL server stopped"
