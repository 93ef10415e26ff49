#!/usr/bin/env bash
# Starts the stand-in servers and launches the app under Robolectric from its launcher activity, as
# the Android launcher would (MyApp, then SplashActivity), once signed out and once with a stored
# session, and prints the screen each launch reached.
set -euo pipefail
cd "$(dirname "$0")"
bash test.sh -q -Dtest=AppStartTest | grep "The app reached"
