// Part of the backend stand-in (see StubServer): regions and second-hand goods (issues 12, 13).
package com.dormevio.zhiyue.stub;

class RegionApi implements StubServer.Api {
    @Override
    public void register(StubServer server) {
    }
}
