package unnamed;

/** What a BaseFragment may be handed when it resumes (see BaseFragment.fragmentHolder). */
public interface FragmentHolder {
}
