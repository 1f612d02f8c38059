-- Debian's prosody as the IM SDK's XMPP server on this machine. .ci/run and the README start it
-- from the project's root (where it finds mod_offline_flexible and mod_register_name_check):
-- prosody -F --config stubs/prosody/prosody.cfg.lua. The app reaches it as im.example, which
-- stubs/server/hosts sends to 127.0.0.1. Accounts come by in-band registration and live in
-- memory, so each start begins empty. No TLS: plain SASL over the local connection.
run_as_root = true
plugin_paths = { ENV_PWD .. "/stubs/prosody" }
certificates = "."
storage = "memory"
authentication = "internal_plain"
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
allow_registration = true
c2s_ports = { 5222, 5444 }
interfaces = { "127.0.0.1" }
modules_enabled = {
	"roster"; "saslauth"; "disco"; "register"; "register_name_check"; "offline"; "offline_flexible";
}
modules_disabled = { "s2s"; "tls" }
log = { warn = "*console" }

VirtualHost "im.example"
