#!/bin/sh
# Stand-in for the in-house ad server of com.selravia.ads (an ad service, not rebuilt): serves
# anuncios/<tag>.png, one placeholder image per ad tag, on this machine at the address that
# res/values/selravia.xml gives.
cd "$(dirname "$0")/anuncios" && exec python3 -m http.server 8765 --bind 127.0.0.1
