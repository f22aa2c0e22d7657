/*
 * Listener type with no members, passed to DefaultSniffConfig.init by SmallSiteSnifferImpl.
 */
package unnamed;

interface SniffConfigListener {

}
