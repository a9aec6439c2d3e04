-- Prosody 0.12 configuration for the stand-in XMPP server: xmpp.chatservice.example (client port
-- 127.0.0.1:50138, TLS required, in-band registration) and its MUC service muc.chathost.example.
-- stubs/start runs it in the foreground with STUBS_RUN set to the absolute stubs/run folder, which
-- holds the certificate, the data, the pid file and the log.
local run = ENV_STUBS_RUN

run_as_root = true
data_path = run .. "/prosody"
certificates = run
pidfile = run .. "/prosody.pid"
log = { info = run .. "/prosody.log" }

interfaces = { "127.0.0.1" }
c2s_ports = { 50138 }
modules_enabled = { "roster", "saslauth", "tls", "disco", "register", "ping", "posix", "admin_shell" }
modules_disabled = { "s2s" }

authentication = "internal_hashed"
storage = "internal"
allow_registration = true
c2s_require_encryption = true
ssl = { certificate = run .. "/server.crt", key = run .. "/server.key" }

VirtualHost "xmpp.chatservice.example"

Component "muc.chathost.example" "muc"
	name = "Calvorix chat rooms"
	muc_room_default_public = true
	muc_room_locking = false
