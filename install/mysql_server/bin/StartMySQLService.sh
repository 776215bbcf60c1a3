#!/bin/sh
# Starts the WHI server's own MariaDB (Debian's mariadbd) with ../my.cnf.
# The first start creates the data directory and loads the schema of
# ../schema/<database>/*.sql; the root password is dbPassword of DBProperties.
cd "$(dirname "$0")/.." || exit 1
HOME_DIR=$(pwd)
CONFIG="$HOME_DIR/../org/wh/config"
option() { sed -n "s/^$1[ ]*=[ ]*//p" "$2" | head -n 1; }
DATA="$HOME_DIR/$(option datadir my.cnf)"
SOCKET="$HOME_DIR/$(option socket my.cnf)"
PID="$HOME_DIR/$(option pid-file my.cnf)"
PASSWORD=$(option dbPassword "$CONFIG/DBProperties.properties")
# MySqlStarter runs this script even when the server is up: start no second one
if [ -f "$PID" ] && kill -0 "$(cat "$PID")" 2> /dev/null; then echo "MySQL server ready for connections"; exit 0; fi
echo "Starting Wrenchead MySQL server"
FIRST=""
if [ ! -d "$DATA/mysql" ]; then
  mariadb-install-db --defaults-file="$HOME_DIR/my.cnf" --datadir="$DATA" --auth-root-authentication-method=normal \
    > "$HOME_DIR/install.log" 2>&1 || { echo "mariadb-install-db failed, see install.log"; exit 1; }
  FIRST=yes
fi
mariadbd --defaults-file="$HOME_DIR/my.cnf" --datadir="$DATA" --socket="$SOCKET" --pid-file="$PID" \
  --log-error="$HOME_DIR/$(option log-error my.cnf)" < /dev/null > /dev/null 2>&1 &
SQL="mariadb --socket=$SOCKET -uroot"
[ -n "$FIRST" ] || SQL="$SQL -p$PASSWORD"
TRIES=0
until $SQL -e "select 1" > /dev/null 2>&1; do
  TRIES=$((TRIES + 1))
  [ $TRIES -lt 60 ] || { echo "MariaDB did not start, see $(option log-error my.cnf)"; exit 1; }
  sleep 1
done
if [ -n "$FIRST" ]; then
  for PROPERTIES in DBProperties SessionDBProperties; do
    DATABASE=$(option dbDatabasename "$CONFIG/$PROPERTIES.properties")
    $SQL -e "create database if not exists $DATABASE"
    for FILE in "schema/$DATABASE"/*.sql; do
      [ -f "$FILE" ] || continue
      $SQL "$DATABASE" < "$FILE" || { echo "Schema $FILE failed"; exit 1; }
    done
  done
  $SQL -e "delete from mysql.global_priv where user = ''; alter user root@localhost identified by '$PASSWORD'; alter user root@'127.0.0.1' identified by '$PASSWORD'; flush privileges"
fi
echo "MySQL server ready for connections"
