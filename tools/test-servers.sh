#!/usr/bin/env bash
# Installs (apt-get) and starts the Debian servers the network storage tests talk to, on loopback
# and on non-default ports, with one test user and one test folder:
#   FTP    vsftpd          127.0.0.1:$ANX_FTP_PORT  (default 2121, passive 30100-30120)
#   SFTP   openssh-server  127.0.0.1:$ANX_SFTP_PORT (default 2222)
#   SMB    samba           127.0.0.1:$ANX_SMB_PORT  (default 4445, share "anx")
#   WebDAV apache2+mod_dav 127.0.0.1:$ANX_DAV_PORT  (default 18080, at /dav)
# Each server sees $ANX_NET_ROOT as its root; the writable test folder is "/share" in it.
# The tests read the same variables (or -Danx.ftp.port=... and so on) with the same defaults.
set -euo pipefail
HERE="$(cd "$(dirname "$0")" && pwd)"
FTP_PORT="${ANX_FTP_PORT:-2121}"
SFTP_PORT="${ANX_SFTP_PORT:-2222}"
SMB_PORT="${ANX_SMB_PORT:-4445}"
DAV_PORT="${ANX_DAV_PORT:-18080}"
USER_NAME="${ANX_NET_USER:-anxtest}"
USER_PASS="${ANX_NET_PASSWORD:-anxtest-pass}"
ROOT="${ANX_NET_ROOT:-/srv/anx-net}"
RUN="${ANX_NET_RUN:-/tmp/anx-net-servers}"
SHARE=anx

need=()
for p in vsftpd:vsftpd openssh-server:sshd samba:smbd apache2:apache2 apache2-utils:htpasswd; do
    command -v "${p#*:}" >/dev/null 2>&1 || [ -x "/usr/sbin/${p#*:}" ] || need+=("${p%%:*}")
done
if [ ${#need[@]} -gt 0 ]; then
    export DEBIAN_FRONTEND=noninteractive
    apt-get update -q
    apt-get install -y -q --no-install-recommends "${need[@]}"
fi

# Stop what an earlier run of this script started (by its pid files only).
for pidfile in "$RUN/sshd.pid" "$RUN/apache2.pid" "$RUN/samba/smbd.pid" "$RUN/samba/samba-dcerpcd.pid" "$RUN/vsftpd.pid"; do
    if [ -f "$pidfile" ]; then kill "$(cat "$pidfile")" 2>/dev/null || true; rm -f "$pidfile"; fi
done
sleep 1
mkdir -p "$RUN/vsftpd-empty" "$RUN/samba/private" "$RUN/samba/lock" "$RUN/samba/state" "$RUN/samba/cache" /run/sshd
chmod 755 "$RUN"

# Test user and folder: the root is root-owned (sshd's chroot needs that), /share is writable by
# the user and by apache (group www-data).
id "$USER_NAME" >/dev/null 2>&1 || useradd -M -d "$ROOT" -s /bin/bash "$USER_NAME"
echo "$USER_NAME:$USER_PASS" | chpasswd
mkdir -p "$ROOT/share"
chown root:root "$ROOT"; chmod 755 "$ROOT"
chown "$USER_NAME:www-data" "$ROOT/share"; chmod 2775 "$ROOT/share"
sed -i "/^$USER_NAME\$/d" /etc/ftpusers 2>/dev/null || true

render() {
    sed -e "s|@FTP_PORT@|$FTP_PORT|g" -e "s|@SFTP_PORT@|$SFTP_PORT|g" -e "s|@SMB_PORT@|$SMB_PORT|g" \
        -e "s|@DAV_PORT@|$DAV_PORT|g" -e "s|@ROOT@|$ROOT|g" -e "s|@RUN@|$RUN|g" -e "s|@USER@|$USER_NAME|g" \
        -e "s|@SHARE@|$SHARE|g" -e "s|@FTP_PASV_MIN@|30100|g" -e "s|@FTP_PASV_MAX@|30120|g" "$HERE/servers/$1" > "$RUN/$1"
}
for f in vsftpd.conf sshd_config smb.conf apache2.conf; do render "$f"; done

# FTP
/usr/sbin/vsftpd "$RUN/vsftpd.conf"
sleep 0.5; pgrep -n -x vsftpd > "$RUN/vsftpd.pid" || true

# SFTP
[ -f "$RUN/ssh_host_ed25519_key" ] || ssh-keygen -q -t ed25519 -N '' -f "$RUN/ssh_host_ed25519_key"
[ -f "$RUN/ssh_host_rsa_key" ] || ssh-keygen -q -t rsa -b 2048 -N '' -f "$RUN/ssh_host_rsa_key"
/usr/sbin/sshd -f "$RUN/sshd_config"

# SMB
printf '%s\n%s\n' "$USER_PASS" "$USER_PASS" | smbpasswd -c "$RUN/smb.conf" -a -s "$USER_NAME" >/dev/null
/usr/sbin/smbd -D -s "$RUN/smb.conf"

# WebDAV
htpasswd -b -c "$RUN/dav.htpasswd" "$USER_NAME" "$USER_PASS" >/dev/null 2>&1
chown www-data "$RUN"
/usr/sbin/apache2 -f "$RUN/apache2.conf" -k start

# Wait until every port answers.
for port in "$FTP_PORT" "$SFTP_PORT" "$SMB_PORT" "$DAV_PORT"; do
    for i in $(seq 1 50); do
        (exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null && break
        sleep 0.2
        [ "$i" = 50 ] && { echo "test-servers: nothing answers on port $port" >&2; exit 1; }
    done
done
echo "test-servers: ftp $FTP_PORT, sftp $SFTP_PORT, smb $SMB_PORT, webdav $DAV_PORT; user $USER_NAME; root $ROOT"
