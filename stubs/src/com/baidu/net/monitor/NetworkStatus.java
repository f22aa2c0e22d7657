package com.baidu.net.monitor;

// Stands in for the network library's reachability states (com.baidu.net.monitor).

public enum NetworkStatus {
    NotReachable, ReachableViaWiFi, ReachableViaWWAN
}
