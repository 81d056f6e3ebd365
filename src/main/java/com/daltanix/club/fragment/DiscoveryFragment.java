package com.daltanix.club.fragment;

import androidx.fragment.app.Fragment;

public class DiscoveryFragment extends Fragment {
}
