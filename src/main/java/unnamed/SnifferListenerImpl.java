/*
 * SniffConfigListener that only keeps a reference to its SmallSiteSnifferImpl.
 */
package unnamed;

final class SnifferListenerImpl implements SniffConfigListener {

    final SmallSiteSnifferImpl owner;

    SnifferListenerImpl(SmallSiteSnifferImpl owner) {
        this.owner = owner;
    }
}
